package unnamed;

import android.content.Context;

/**
 * A format that writes positions in a reference system given by EPSG code or as "epsg:NNNN":
 * project(lat, lon) leaves x (easting or longitude) and y (northing or latitude) in that system.
 */
public abstract class ProjectionFormatter extends CoordConverter {
    public final int epsgCode;
    public final Proj4Converter projection;
    public String label;
    public double x;
    public double y;
    private final double[] buffer = new double[2];

    public ProjectionFormatter(Context ctx, int epsgCode) {
        this.epsgCode = epsgCode;
        this.projection = Proj4Converter.getInstance();
        this.label = Proj4Converter.getEpsgDescription(ctx, epsgCode);
    }

    public ProjectionFormatter(Context ctx, String refSystem) {
        this(ctx, epsgOf(refSystem));
    }

    static int epsgOf(String refSystem) {
        return Integer.parseInt(refSystem.substring(refSystem.indexOf(':') + 1).trim());
    }

    public void project(double lat, double lon) {
        if (this.epsgCode == 4326) {
            this.x = lon;
            this.y = lat;
            return;
        }
        this.projection.transform(this.epsgCode, lon, lat, this.buffer, false, true);
        this.x = this.buffer[0];
        this.y = this.buffer[1];
    }

    @Override
    public String getProjectionName(Context context) {
        return this.label;
    }
}
