/*
 * Enumerates two precision modes, High and LowAndHigh, with no extra state.
 */
package unnamed;

public enum PrecisionMode {
    High,
    LowAndHigh;
    PrecisionMode() {}
}
