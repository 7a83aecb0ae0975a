package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the search text as a WGS84 position in decimal degrees, latitude first, for example
 * "52.5163, 13.3777" or "52,5163; 13,3777".
 */
public final class DefaultSearchProvider implements SearchProvider {

    @Override
    public final boolean supportsOffline() {
        return true;
    }

    @Override
    public final List search(Context context, String query, BBox84 bBox84, Location location) {
        ArrayList results = new ArrayList();
        String[] parts = splitPair(query);
        if (parts == null) {
            return results;
        }
        try {
            double lat = Double.parseDouble(parts[0].replace(',', '.'));
            double lon = Double.parseDouble(parts[1].replace(',', '.'));
            if (lat >= -90.0d && lat <= 90.0d && lon >= -180.0d && lon <= 180.0d) {
                SearchResult searchResult = new SearchResult("WGS84", query.trim(), lat, lon, (String) null);
                searchResult.displayName = "Coordinate";
                results.add(searchResult);
            }
        } catch (NumberFormatException e) {
            int i = Constants.TAG;
        }
        return results;
    }

    /**
     * Splits a position into its two values: at a ';' or '/', else at the only comma, else (comma
     * decimals, "52,5, 13,4") at a comma followed by a space, else at the space between two words.
     * Null when there are not exactly two values.
     */
    public static String[] splitPair(String text) {
        String s = text.trim();
        String[] parts = s.split("\\s*[;/]\\s*");
        if (parts.length != 2) {
            int commas = s.length() - s.replace(",", "").length();
            if (commas == 1) {
                parts = s.split("\\s*,\\s*");
            } else if (commas > 1) {
                parts = s.split("\\s*,\\s+");
                if (parts.length != 2) {
                    parts = s.split("\\s+");
                }
            } else {
                parts = s.split("\\s+");
            }
        }
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        return parts;
    }
}
