/*
 * Enumerates function kinds, UNKNOWN last, and holds one shared CoordFormat2.
 */
package unnamed;

public enum FunctionKind {
    Function,
    SuspendFunction,
    KFunction,
    KSuspendFunction,
    UNKNOWN;

    public static final CoordFormat2 cache = new CoordFormat2(20);
}
