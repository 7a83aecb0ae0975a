/*
 * Base for callables that answer modifier and visibility queries from two subclass-supplied
 * sources: flags data for external and inline, proto data for visibility and parameter-name
 * stability. Subclasses supply only those two getters, and every query method here is final, so
 * they cannot change how the answers are read.
 */
package unnamed;

/**
 * Callable whose modifiers are read from its flags data; infix, operator and suspend are always false.
 */
public abstract class AbstractFunctionDescriptor extends ReflectCallable implements FunctionModifiers {

    public abstract FunctionFlagsData getFlagsData();

    @Override
    public final boolean isExternal() {
        return getFlagsData().isExternal;
    }

    @Override
    public final boolean isInfix() {
        // getFlagsData is still called even though the answer is fixed to false, so any exception
        // it throws surfaces here too.
        getFlagsData();
        return false;
    }

    @Override
    public final boolean isInline() {
        return getFlagsData().isInline;
    }

    @Override
    public final boolean isOperator() {
        getFlagsData();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getFlagsData();
        return false;
    }

    public abstract FunctionProtoData getProtoData();

    @Override
    public final MemberVisibility getVisibility() {
        return getProtoData().visibility;
    }

    @Override
    public final boolean hasStableParameterNames() {
        return getProtoData().hasStableParameterNames();
    }

    @Override
    public final ContainerSource getContainerSource() {
        return null;
    }
}
