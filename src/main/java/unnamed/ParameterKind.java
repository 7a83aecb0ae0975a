/*
 * Four parameter kinds; each constant's ordinal follows this declaration order.
 */
package unnamed;

public enum ParameterKind {
    INSTANCE,
    CONTEXT,
    EXTENSION_RECEIVER,
    VALUE
}
