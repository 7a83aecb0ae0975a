/*
 * Enum with two constants, FILL and FIT, in that ordinal order.
 */
package unnamed;

public enum FitMode {
    FILL,
    FIT
}
