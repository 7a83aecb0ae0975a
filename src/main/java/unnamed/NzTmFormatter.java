/*
 * Formats a latitude/longitude pair as two NZTM2000 projected values joined by a separator. This
 * happens only inside one of two boxes spanning latitudes -53 to -8, with longitudes 165 to 180 or
 * -180 to -156; otherwise a fixed out-of-bounds message is returned. Projection goes through the
 * converter obtained from the context at construction.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.BBox84;

import java.text.DecimalFormat;

public final class NzTmFormatter extends CoordConverter {
    public static final BBox84 islandBounds;
    public final double[] buffer;
    public final DecimalFormat formatter;
    public static final BBox84 mainlandBounds;
    public final Proj4Converter projection;

    static {
        mainlandBounds = new BBox84(-8.0, 180.0, -53.0, 165.0);
        islandBounds = new BBox84(-8.0, -156.0, -53.0, -180.0);
    }

    public NzTmFormatter(Context context) {
        context.getClass();
        this.projection = ServiceLocator.getAppSpecifics(context).getMapLayerStore(context);
        // No grouping and at most two decimals, using the default locale's separator: 1748123.456
        // formats as 1748123.46, and 5.0 formats as 5.
        this.formatter = new DecimalFormat("##0.##");
        // Two-slot output array reused by every call; transform fills it, and it is read right
        // after.
        this.buffer = new double[2];
    }

    @Override
    public final String formatCoordinates(String separator, double lat, double lon) {
        if (mainlandBounds.contains(lat, lon) || islandBounds.contains(lat, lon)) {
            // EPSG:2193 is NZTM2000
            this.projection.transform(2193, lon, lat, this.buffer, false, true);
            StringBuilder builder = new StringBuilder();
            builder.append(this.formatter.format(this.buffer[0]));
            builder.append(separator);
            builder.append(this.formatter.format(this.buffer[1]));
            return builder.toString();
        }
        return "NZTM: Out of bounds";
    }

    @Override
    public final String getProjectionName(Context context) {
        context.getClass();
        return "NZTM2000";
    }
}
