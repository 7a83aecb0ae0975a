package unnamed;

/**
 * How {@link DmsFormatter} writes a value: degrees and decimal minutes, or degrees, minutes and
 * seconds (the steady-length form pads the minutes to two digits).
 */
public enum DmsStyle {
    DEGMIN,
    DEGMINSEC,
    DEGMINSEC_STEADY_LENGTH
}
