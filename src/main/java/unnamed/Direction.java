/*
 * Two-valued direction flag: In or Out, in that ordinal order.
 */
package unnamed;

public enum Direction {
    In, Out;
}
