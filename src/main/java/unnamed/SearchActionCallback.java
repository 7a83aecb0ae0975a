/*
 * Opens and closes the map's search action mode. On creation it fills the one shared SearchRequest
 * with the activity, map view and engine, builds an expanded search field wired to a suggestion
 * listener, and registers the mode with the activity. On destruction it marks the request finished
 * and unregisters the mode.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;

/**
 * The map's search action mode: its view is a search field whose submits and typed text go to
 * SearchSuggestionListener. The running mode is kept in the ActionModeController (searchActionMode)
 * until it is destroyed.
 */
public final class SearchActionCallback implements ActionMode.Callback {
    public final BaseMapActivity activity;
    /**
     * One request object lives as long as this callback, so each new mode overwrites its fields.
     */
    public final SearchRequest request = new SearchRequest();

    public SearchActionCallback(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        SearchRequest request = this.request;
        request.context = this.activity;
        request.activity = this.activity;
        request.mapView = this.activity.getMapView();
        request.searchEngine = (SearchEngine) SearchEngine.defaultSource.getInstance(this.activity);
        SearchView searchView = new SearchView(this.activity);
        // Not iconified, so the field shows open and ready for typing.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchSuggestionListener(request));
        request.searchView = searchView;
        actionMode.setCustomView(searchView);
        this.activity.actionModeHelper.searchActionMode = actionMode;
        return true;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false means the menu needs no update, and no items are handled below.
        return false;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Setting finished lets code that still holds the request see that the mode is gone.
        this.request.finished = true;
        this.activity.actionModeHelper.searchActionMode = null;
    }
}
