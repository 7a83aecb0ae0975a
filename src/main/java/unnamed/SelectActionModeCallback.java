/*
 * Action-mode callback for the waypoint list that adds a single always-shown Select item with id
 * 20.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.miberen.germany.R;

public final class SelectActionModeCallback extends CheckedItemsActionCallback {
    public final WayPointListFragment host2;

    public SelectActionModeCallback(WayPointListFragment wayPointListFragment) {
        super(wayPointListFragment, null);
        this.host2 = wayPointListFragment;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Reports a click as handled only for id 20 with at least one selected item; an empty
        // selection, for example, returns false. No other work happens here.
        return (this.host2.selectedItems.isEmpty() || item.getItemId() != 20) ? false : true;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, 20, Menu.NONE, R.string.select).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
