package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches points of interest by category: a term of the OPS catalog (for example "restaurant",
 * listed under "amenity") is asked from Overpass as that tag inside the box. The catalog is read
 * when the provider is made; a failure there leaves the engine without this provider.
 */
public final class ContextSearchProvider implements SearchProvider {
    public final OpsCatalog catalog;

    public ContextSearchProvider(Context context) {
        this.catalog = (OpsCatalog) OpsCatalog.defaultInstance.getInstance(context);
    }

    @Override
    public final boolean supportsOffline() {
        return false;
    }

    @Override
    public final List search(Context context, String searchText, BBox84 bBox84, Location location) {
        String term = searchText.trim();
        if (bBox84 == null) {
            return new ArrayList();
        }
        // Only a whole catalog term is searched, with the first key that lists it.
        for (Map.Entry entry : (Iterable<Map.Entry>) this.catalog.categories.entrySet()) {
            for (String value : (List<String>) entry.getValue()) {
                if (value.equalsIgnoreCase(term)) {
                    String filter = "[\"" + ExportTask.quote((String) entry.getKey()) + "\"=\"" + ExportTask.quote(value) + "\"]";
                    return ExportTask.query(filter, bBox84, value);
                }
            }
        }
        return new ArrayList();
    }
}
