package unnamed;

/**
 * How long a formatted value's unit label is: {@link DistanceValue#format} gives the unit's long
 * name for LONG and its short label for the others.
 */
public enum FormatStyle2 {
    NORMAL,
    SHORT,
    LONG
}
