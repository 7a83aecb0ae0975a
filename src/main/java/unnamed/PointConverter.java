package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Turns a point given in a projected coordinate system (x, y) into latitude and longitude,
 * written into point.
 */
public interface PointConverter {
    void convertPoint(double x, double y, AGeoPoint point);
}
