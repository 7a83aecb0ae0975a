package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Turns the coordinates of a GeoJSON document into WGS84 latitude and longitude. Kind 16 reads
 * them as longitude/latitude already (CRS84, EPSG:4326); kind 17 reads them as Web Mercator
 * (EPSG:3857) metres.
 */
public final class Wgs84Transform implements CoordinateTransformer {
    public final int kind;

    public Wgs84Transform(int kind) {
        this.kind = kind;
    }

    @Override
    public void transform(double x, double y, AGeoPoint point) {
        if (kind == 17) {
            point.longitude = Math.toDegrees(x / 6378137.0);
            point.latitude = Math.toDegrees(Math.atan(Math.sinh(y / 6378137.0)));
        } else {
            point.longitude = x;
            point.latitude = y;
        }
    }
}
