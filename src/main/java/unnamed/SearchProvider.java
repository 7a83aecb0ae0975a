package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;

import java.util.List;

/**
 * One source of search results for a query, near a location and inside a box.
 */
public interface SearchProvider {
    /** The companion the registered providers (ItemsKt.getItems()) hang on. */
    Companion Companion = new Companion();

    final class Companion {
    }

    /** True when the provider answers without a network. */
    boolean supportsOffline();

    List search(Context context, String query, BBox84 bbox, Location location);
}
