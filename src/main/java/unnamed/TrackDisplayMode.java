/*
 * Two constants, LINE then ICON. ordinal() gives 0 and 1 in that order.
 */
package unnamed;

public enum TrackDisplayMode {
    LINE,
    ICON
}
