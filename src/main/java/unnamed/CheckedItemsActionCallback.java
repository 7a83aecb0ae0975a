/*
 * Base action-mode callback for a list fragment. When the mode is destroyed it unchecks every row
 * and clears the fragment's actionMode. When the mode is prepared it enables the menu items listed
 * in itemIds only if exactly one row is checked.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import java.util.List;

public abstract class CheckedItemsActionCallback implements ActionMode.Callback {
    public final WaypointFolderFragment host;
    public final List itemIds;

    public CheckedItemsActionCallback(WaypointFolderFragment listFragment, List itemIds) {
        this.host = listFragment;
        this.itemIds = itemIds;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mode.getClass();

        ListFragmentBase fragment = this.host;
        // The count is read once, and each row from 0 to count-1 is unchecked.
        final int count = fragment.getListView().getCount();
        for (int i = 0; i < count; i++) {
            fragment.getListView().setItemChecked(i, false);
        }

        // Clears the fragment's reference to the ended mode.
        fragment.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.getClass();
        menu.getClass();

        List itemIds = this.itemIds;
        // With no id list the menu is left alone, and false reports that it was not updated.
        if (itemIds == null) {
            return false;
        }

        final int checkedCount = this.host.getListView().getCheckedItemIds().length;
        for (Object itemId : itemIds) {
            // Ids are held as Numbers. An id with no matching menu item is skipped.
            int id = ((Number) itemId).intValue();
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setEnabled(checkedCount == 1);
            }
        }

        return true;
    }
}
