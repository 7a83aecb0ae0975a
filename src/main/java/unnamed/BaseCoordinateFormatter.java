package unnamed;

import android.content.Context;

/**
 * A lat/lon format in a geographic reference system given as "epsg:NNNN": setCoordinates(lat,
 * lon) leaves the position in that system in latitude and longitude.
 */
public abstract class BaseCoordinateFormatter extends CoordConverter {
    public final int epsgCode;
    public final String label;
    public double latitude;
    public double longitude;
    private final double[] buffer = new double[2];

    public BaseCoordinateFormatter(Context context, String refSystem) {
        this.epsgCode = ProjectionFormatter.epsgOf(refSystem);
        this.label = Proj4Converter.getEpsgDescription(context, this.epsgCode);
    }

    public void setCoordinates(double lat, double lon) {
        if (this.epsgCode == 4326) {
            this.latitude = lat;
            this.longitude = lon;
            return;
        }
        Proj4Converter.getInstance().transform(this.epsgCode, lon, lat, this.buffer, false, true);
        this.longitude = this.buffer[0];
        this.latitude = this.buffer[1];
    }

    @Override
    public String getProjectionName(Context context) {
        return this.label;
    }
}
