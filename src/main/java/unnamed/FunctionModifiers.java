/*
 * Read-only queries for a function's modifiers: external, infix, inline, operator and suspend.
 */
package unnamed;

public interface FunctionModifiers extends sy1, SuspendMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
