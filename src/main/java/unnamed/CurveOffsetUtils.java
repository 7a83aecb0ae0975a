/*
 * Builds a parallel copy of a polyline shifted a distance d to the left of travel, using a mitred
 * join at each inner vertex. The unit direction of every segment is computed first, and the offset
 * is abandoned if any turn is sharper than 170 degrees.
 */
package unnamed;

public abstract class CurveOffsetUtils {
    // Cosine of 170 degrees; consecutive segment directions below it count as a reversal.
    public static final double ANGLE_LIMIT_COS = Math.cos(Math.toRadians(170.0d));

    // Shifts a polyline sideways by d; returns the input unchanged when it turns back too sharply.
    public static Vector2D[] offsetPolyline(Vector2D[] points, double d) {
        int length = points.length;
        // Needs at least two points. One point gives a zero-length array, and directions[0] then
        // throws; an empty input gives a negative array size.
        Vector2D[] directions = new Vector2D[length - 1];
        Vector2D[] result = new Vector2D[points.length];
        for (int i = 0; i < length - 1; i++) {
            double dx = points[i + 1].x - points[i].x;
            double dy = points[i + 1].y - points[i].y;
            double sqrt = Math.sqrt((dx * dx) + (dy * dy));
            // A zero-length segment gets a zero direction, which adds nothing to the turn test or
            // the miter.
            if (sqrt == 0.0d) {
                directions[i] = new Vector2D(0.0d, 0.0d);
            } else {
                directions[i] = new Vector2D(dx / sqrt, dy / sqrt);
            }
            if (i != 0) {
                double curX = directions[i].x;
                double prevX = directions[i - 1].x;
                double curY = directions[i].y;
                double prevY = directions[i - 1].y;
                // The dot product of two unit directions is the cosine of the turn. Values below
                // cos 170°, about -0.985, mean the path nearly doubles back, where the miter would
                // blow up.
                if (curX * prevX + curY * prevY < ANGLE_LIMIT_COS) {
                    return points;
                }
            }
        }
        Vector2D first = points[0];
        // Endpoints move d along the left normal (-dy, dx). Direction (1,0) with d = 2 shifts the
        // first point by (0, 2).
        result[0] = new Vector2D(first.x - (directions[0].y * d), first.y + (directions[0].x * d));
        for (int i2 = 1; i2 < length - 1; i2++) {
            double curX = directions[i2].x;
            double prevX = directions[i2 - 1].x;
            double curY = directions[i2].y;
            double prevY = directions[i2 - 1].y;
            // The miter scales the summed normals by d/(1+cos). For a right-angle turn from (1,0)
            // to (0,1), the denominator is 1, the shift is (d, d), and the corner moves by (-d,
            // +d), keeping it d from both segments.
            double denominator = 1.0d + (curX * prevX) + (curY * prevY);
            double scale = d / denominator;
            double shiftX = scale * (curY + prevY);
            double shiftY = scale * (curX + prevX);
            Vector2D point = points[i2];
            result[i2] = new Vector2D(point.x - shiftX, point.y + shiftY);
        }
        Vector2D last = points[length - 1];
        result[length - 1] = new Vector2D(last.x - (directions[length - 2].y * d), last.y + (directions[length - 2].x * d));
        return result;
    }
}
