package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.BBox84;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A place search: BackgroundJob (label 27) searches the map view's visible box with the engine;
 * the nearby search asks search() directly. A failed search gives null.
 */
public final class SearchRequest {
    public Context context;
    public MapView mapView;
    public SearchEngine searchEngine;

    public final ArrayList search(Context context, String term, BBox84 box, Location location) {
        try {
            return new SearchEngine(context).search(context, term, box, location);
        } catch (IOException e) {
            return null;
        }
    }
}
