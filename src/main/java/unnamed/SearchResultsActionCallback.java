/*
 * Drives the contextual action bar for the search results list. Creating the mode adds one "show
 * on map" action. Clicking it collects the checked results and opens the app's map activity with
 * them. Destroying the mode clears the fragment's reference to it.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsActionCallback implements ActionMode.Callback {
    public final SearchResultsFragment fragment;

    public SearchResultsActionCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Item id 1 is the id onActionItemClicked checks for, and the item is shown in the bar
        // when there is room.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.setActionMode(null);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ArrayList list = new ArrayList();
        AbsListView absListView = fragment.listView;
        if (absListView == null) {
            // listView is late-initialised, so reading it before it is set throws
            // UninitializedPropertyAccessException instead of failing later.
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        SparseBooleanArray checkedItemPositions = absListView.getCheckedItemPositions();
        int size = checkedItemPositions.size();
        for (int i = 0; i < size; i++) {
            // The array can keep positions that were unchecked with a false value, so only true
            // entries count. For example, {2:true, 5:false, 7:true} collects the items at
            // positions 2 and 7.
            if (checkedItemPositions.valueAt(i)) {
                int keyAt = checkedItemPositions.keyAt(i);
                AdapterView adapterView = fragment.listView;
                if (adapterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                Object itemAtPosition = adapterView.getItemAtPosition(keyAt);
                list.add((SearchResult) itemAtPosition);
            }
        }
        // Returns false, meaning not handled, when nothing is checked or a different item was
        // clicked.
        if (list.size() != 0 && item.getItemId() == 1) {
            if (list.size() == 0) {
                return true;
            }
            FragmentActivity activity = fragment.getActivity();
            // The app-specifics object supplies the activity class that shows the map.
            GermanyMapAppSpecifics germanyMapAppSpecifics = (GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(activity);

            Intent intent = new Intent(activity, germanyMapAppSpecifics.mapActivity);
            intent.setAction("android.intent.action.VIEW");
            // The "com.miberen.view.what" extra tells the map activity to show search results, and
            // the list goes under "searchResults".
            intent.putExtra("com.miberen.view.what", "com.miberen.view.searchresults");
            // The results travel as parcelables inside the intent, so the list is copied to the
            // receiving activity rather than shared.
            intent.putParcelableArrayListExtra("searchResults", list);
            fragment.startActivity(intent);
            return true;
        }
        return false;
    }
}
