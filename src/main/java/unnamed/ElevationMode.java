/*
 * Two constants, GROUND then TOPMOST. ordinal() and values() follow this order.
 */
package unnamed;

public enum ElevationMode {

    GROUND,
    TOPMOST
}
