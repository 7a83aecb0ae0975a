package unnamed;

/**
 * Line intersection arithmetic shared by the screen-geometry helpers.
 */
public final class LineMath {
    /** (c - a * b) / d: the segment parameter of an intersection over the determinant d. */
    public static float solveForY(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }
}
