package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the search text as a WGS84 position in other ways than DefaultSearchProvider. Mode 0:
 * latitude and longitude in degrees, minutes and seconds or degrees and minutes, with N, S, E, W
 * or a sign (for example "52°31'12\"N 13°24'18\"E"). Mode 1: the two values in the other order,
 * longitude first, taken only where the first value names E or W or cannot be a latitude.
 */
public final class VariantSearchProvider implements SearchProvider {
    public final int mode;

    public VariantSearchProvider(int i) {
        this.mode = i;
    }

    @Override
    public final boolean supportsOffline() {
        return true;
    }

    @Override
    public final List search(Context context, String term, BBox84 bBox84, Location location) {
        ArrayList results = new ArrayList();
        String[] parts = DefaultSearchProvider.splitPair(term);
        if (parts == null) {
            return results;
        }
        try {
            double first = CacheControlParser.parse(parts[0]).decimal;
            double second = CacheControlParser.parse(parts[1]).decimal;
            double lat;
            double lon;
            String source;
            switch (this.mode) {
                case 0:
                    lat = first;
                    lon = second;
                    source = "WGS84";
                    break;
                default:
                    String head = parts[0].trim().toUpperCase(Locale.US);
                    boolean eastWest = head.startsWith("E") || head.startsWith("W") || head.endsWith("E") || head.endsWith("W");
                    if (!eastWest && first >= -90.0d && first <= 90.0d) {
                        return results;
                    }
                    lat = second;
                    lon = first;
                    source = "WGS84 (lon, lat)";
                    break;
            }
            if (lat >= -90.0d && lat <= 90.0d && lon >= -180.0d && lon <= 180.0d) {
                SearchResult searchResult = new SearchResult(source, term.trim(), lat, lon, (String) null);
                searchResult.displayName = "Coordinate";
                results.add(searchResult);
            }
        } catch (NumberFormatException e) {
            int i = Constants.TAG;
        }
        return results;
    }
}
