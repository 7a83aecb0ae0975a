package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * Writes a WGS84 position in one coordinate format, e.g. "48.1372° N, 11.5761° E" or
 * "32U 691650 5334754".
 */
public abstract class CoordConverter {

    /**
     * The position in this format, its two parts joined by separator.
     */
    public abstract String formatCoordinates(String separator, double lat, double lon);

    /**
     * The name of the format or reference system, for labels.
     */
    public abstract String getProjectionName(Context context);

    public String formatLocation(Location location) {
        return formatCoordinates(", ", location.getLatitude(), location.getLongitude());
    }

    public static String format(CoordConverter converter, DistanceInfo point) {
        return converter.formatCoordinates(", ", point.latitude(), point.longitude());
    }

    public static String format(CoordConverter converter, Location location) {
        return converter.formatLocation(location);
    }

    public static String format(CoordConverter converter, Context context, DistanceInfo point) {
        return format(converter, point);
    }

    public static String format(CoordConverter converter, Context context, Location location) {
        return converter.formatLocation(location);
    }

    public static String formatPoint(CoordConverter converter, DistanceInfo point) {
        return format(converter, point);
    }

    public static String formatLocation(CoordConverter converter, Context context, Location location) {
        return converter.formatLocation(location);
    }

    public static String convert(CoordConverter converter, DistanceInfo point) {
        return format(converter, point);
    }
}
