/*
 * Names two axis orders, XY and YX, with no other behavior.
 */
package unnamed;

public enum AxisOrder {
    XY,
    YX;

    AxisOrder() {
    }
}
