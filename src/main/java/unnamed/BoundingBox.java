package unnamed;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

/**
 * A bounding box in the coordinates of a projection (meters or degrees, x = east, y = north).
 */
public final class BoundingBox {
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    public int epsgCode;
    /** The box in WGS84 degrees, where the projection gives it. */
    public BBox84 latLonBounds;

    public BoundingBox() {
    }

    public BoundingBox(double minX, double minY, double maxX, double maxY, int epsgCode) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.epsgCode = epsgCode;
    }

    /**
     * An empty box that grows with each point added to it.
     */
    public static BoundingBox allocate() {
        return new BoundingBox(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, 4326);
    }

    /**
     * The center of a box in degrees, or null while the box is empty.
     */
    public final AGeoPoint calcCenter() {
        if (this.minX > this.maxX || this.minY > this.maxY) {
            return null;
        }
        return new AGeoPoint((this.minY + this.maxY) / 2.0d, (this.minX + this.maxX) / 2.0d);
    }
}
