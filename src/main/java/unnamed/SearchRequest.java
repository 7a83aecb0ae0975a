package unnamed;

import android.content.Context;
import android.location.Location;

import androidx.appcompat.widget.SearchView;

import com.miberen.mapapp.model.BBox84;

import java.io.IOException;
import java.util.ArrayList;

import kotlinx.coroutines.Job;

/**
 * A place search: BackgroundJob (label 27) searches the map view's visible box with the engine;
 * the nearby search asks search() directly. A failed search gives null.
 */
public final class SearchRequest {
    public Context context;
    public MapView mapView;
    public SearchEngine searchEngine;
    // The search's action mode on the map screen: its activity, search view, the running search
    // (SearchSuggestionListener cancels it on the next submit) and whether the mode has finished.
    public BaseMapActivity activity;
    public SearchView searchView;
    public Job searchJob;
    public boolean finished;

    public final ArrayList search(Context context, String term, BBox84 box, Location location) {
        try {
            return new SearchEngine(context).search(context, term, box, location);
        } catch (IOException e) {
            return null;
        }
    }
}
