package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Turns the coordinates of a GeoJSON document into WGS84 latitude and longitude. Kind 16 reads
 * them as longitude/latitude already (CRS84, EPSG:4326); kind 17 reads them as Web Mercator
 * (EPSG:3857) metres.
 */
public final class Wgs84Transform implements CoordinateTransformer {
    public final int kind;
    private static final WebMercatorProjection MERCATOR = new WebMercatorProjection();

    public Wgs84Transform(int kind) {
        this.kind = kind;
    }

    @Override
    public void transform(double x, double y, AGeoPoint point) {
        if (kind == 17) {
            DoublePoint lonLat = MERCATOR.metersToLatLon(x, y, new DoublePoint(), false);
            point.longitude = lonLat.x;
            point.latitude = lonLat.y;
        } else {
            point.longitude = x;
            point.latitude = y;
        }
    }
}
