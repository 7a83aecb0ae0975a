/*
 * Two-way choice between contour and mask modes.
 */
package unnamed;

public enum ContourMaskMode {
    CONTOUR,
    MASK
}
