package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;
import com.miberen.mapapp.search.overpass.OSMOverpassRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over OpenStreetMap through the Overpass API: nodes inside the box whose name
 * contains the search term, ignoring case. Registered only when overpass_keyword_search is true.
 */
public final class ExportTask implements SearchProvider {

    @Override
    public final boolean supportsOffline() {
        return false;
    }

    @Override
    public final List search(Context context, String searchText, BBox84 bBox84, Location location) {
        String term = searchText.trim();
        // Without a box the query would cover the whole world, so nothing is asked.
        if (bBox84 == null || term.length() < 3) {
            return new ArrayList();
        }
        // The term is matched literally: regex characters are quoted for Overpass' regex match.
        String filter = "[\"name\"~\"" + quote(term.replaceAll("([\\\\.\\[\\]{}()*+?^$|])", "\\\\$1")) + "\",i]";
        return query(filter, bBox84, term);
    }

    /**
     * Escapes a value for a double-quoted Overpass QL string.
     */
    public static String quote(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Asks Overpass for at most 25 tagged nodes matching filter inside the box. Each becomes a
     * "POI" result titled by its name (else by title), with all its tags as extras.
     * A failed request gives an empty list.
     */
    public static List query(String filter, BBox84 box, String title) {
        ArrayList results = new ArrayList();
        // Overpass boxes are (south, west, north, east).
        String query = "[out:json][timeout:5];node" + filter + "(" + box.getSouth() + "," + box.getWest() + "," + box.getNorth() + "," + box.getEast() + ");out 25;";
        OSMOverpassRequest.OSMResult osmResult = new OSMOverpassRequest().fetchElements(query);
        for (OSMOverpassRequest.OSMNode node : osmResult.getNodes()) {
            OSMOverpassRequest.OSMTags tags = node.getTags();
            String name = tags != null ? tags.getTag("name") : null;
            String street = tags != null ? tags.getTag("addr:street") : null;
            String address = null;
            if (street != null) {
                String number = tags.getTag("addr:housenumber");
                String city = tags.getTag("addr:city");
                address = street + (number != null ? " " + number : "") + (city != null ? ", " + city : "");
            }
            SearchResult searchResult = new SearchResult("OpenStreetMap", name != null ? name : title, node.getLat(), node.getLon(), address);
            searchResult.displayName = "POI";
            if (tags != null) {
                for (String key : tags.getKeys()) {
                    searchResult.extras.put(key, tags.getTag(key));
                }
            }
            results.add(searchResult);
        }
        return results;
    }
}
