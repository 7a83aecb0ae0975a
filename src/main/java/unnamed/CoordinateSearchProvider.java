/*
 * Turns a query of two whole numbers separated by spaces into points measured from the caller's
 * current location. Each number from 0 to 360 is tried as a bearing, with the other number as the
 * distance. GeodesicSolver.vincentyDirect writes the destination into a reused AGeoPoint, and a
 * SearchResult labelled by formatCoordinate is built from it. So "90 500" yields one result, while
 * "90 100" yields two, one per reading. With no location, or when the query is not exactly two
 * numbers, the list is empty.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CoordinateSearchProvider implements SearchProvider {
    public final boolean enabled;
    public final Pattern coordinatePattern;
    /**
     * Scratch output point that every vincentyDirect call overwrites; each result copies its
     * latitude and longitude straight away, before the next call replaces them.
     */
    public final AGeoPoint tmpPoint;
    public final DistanceValue formatSettings;
    public final GeodesicSolver geodesic;

    public CoordinateSearchProvider() {
        this.enabled = true;
        Pattern compile = Pattern.compile("([0-9]+) +([0-9]+)");
        this.coordinatePattern = compile;
        this.tmpPoint = new AGeoPoint();
        this.formatSettings = new DistanceValue(null, null);
        this.geodesic = new GeodesicSolver();
    }

    @Override
    public final boolean supportsOffline() {
        return this.enabled;
    }

    @Override
    public final List search(Context context, String query, BBox84 bBox84, Location location) {
        ArrayList results = new ArrayList();
        if (location == null) {
            return results;
        }
        Matcher matcher = this.coordinatePattern.matcher(query);
        // matches() needs the whole query to fit, so signs, decimal points or extra words give no
        // results; e.g. "45 1200" passes but "45.5 1200" does not.
        if (!matcher.matches()) {
            return results;
        }
        if (matcher.groupCount() < 2) {
            return results;
        }
        try {
            String group = matcher.group(1);
            double firstValue = Double.parseDouble(group);
            String group2 = matcher.group(2);
            double secondValue = Double.parseDouble(group2);
            String title = context.getString(R.string.point_at_distance);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            boolean firstIsBearing = firstValue >= -360.0d && firstValue <= 360.0d;
            AGeoPoint aGeoPoint = this.tmpPoint;
            if (firstIsBearing) {
                // In this reading the first number is the bearing and the second goes in as the
                // distance; formatCoordinate receives them in the same bearing-then-distance
                // order.
                this.geodesic.vincentyDirect(latitude, longitude, secondValue, firstValue, this.tmpPoint);
                SearchResult searchResult = new SearchResult("MIBEREN", title, aGeoPoint.latitude, aGeoPoint.longitude, formatCoordinate(context, firstValue, secondValue));
                searchResult.displayName = "Coordinate";
                results.add(searchResult);
            }
            // Tested independently of the first check, so when both numbers are within 360 the two
            // swapped readings each add a result.
            if (secondValue >= -360.0d && secondValue <= 360.0d) {
                this.geodesic.vincentyDirect(latitude, longitude, firstValue, secondValue, this.tmpPoint);
                SearchResult searchResult2 = new SearchResult("MIBEREN", title, aGeoPoint.latitude, aGeoPoint.longitude, formatCoordinate(context, secondValue, firstValue));
                searchResult2.displayName = "Coordinate";
                results.add(searchResult2);
            }
        } catch (Exception e) {
            // Any exception ends the search quietly, and results already added are still returned.
            int i = Constants.TAG;
        }
        return results;
    }

    /**
     * Produces "<distance formatted> / <bearing formatted> (<bearing with the format settings>)".
     * The bearing is narrowed to float.
     */
    public final String formatCoordinate(Context context, double bearing, double distance) {
        float bearingFloat = (float) bearing;
        DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
        return DistanceFormatter.formatDistance(distance, false, this.formatSettings).format(context, FormatStyle2.NORMAL) + " / " + DistanceFormatter.formatBearing(bearingFloat) + " (" + DistanceFormatter.formatBearing(bearingFloat, this.formatSettings).format(context, FormatStyle2.NORMAL) + ")";
    }
}
