package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * Turns coordinates of the EPSG system a GeoJSON "crs" names into WGS84 through the shared
 * proj4 converter.
 */
public final class EpsgTransform implements CoordinateTransformer {
    public final String crsName;
    public final int epsg;
    public final double[] out = new double[2];

    public EpsgTransform(String crsName, int epsg) {
        this.crsName = crsName;
        this.epsg = epsg;
    }

    @Override
    public void transform(double x, double y, AGeoPoint point) {
        Proj4Converter.getInstance().transform(epsg, x, y, out, true, true);
        point.longitude = out[0];
        point.latitude = out[1];
    }
}
