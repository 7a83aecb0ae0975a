/*
 * Action-mode callback for selecting photos in a fragment's grid. Creating the mode adds menu item
 * 10 and sets fragment.multiSelect. Preparing it enables that item only when exactly one cell is
 * checked. Clicking the item gathers the checked File items and shares one of them. Destroying the
 * mode unchecks every cell and clears multiSelect. Each method throws the Kotlin
 * uninitialized-property exception when fragment.gridView is null.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.miberen.germany.R;

import java.io.File;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GridSelectionCallback implements ActionMode.Callback {

    public final PhotoGalleryFragment fragment;

    public GridSelectionCallback(PhotoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        item.getClass();
        int itemId = item.getItemId();
        // Other item ids return false, so the action mode does not claim them.
        if (itemId != 10) return false;
        ArrayList selected = new ArrayList();
        AbsListView grid = this.fragment.gridView;
        if (grid != null) {
            // The array can keep positions whose value is false after a cell is unchecked, so each
            // entry's value is tested before its key is used.
            SparseBooleanArray checked = grid.getCheckedItemPositions();
            int count = checked.size();
            int i = 0;
            while (i < count) {
                boolean isChecked = checked.valueAt(i);
                if (isChecked) {
                    int pos = checked.keyAt(i);
                    AdapterView gv = this.fragment.gridView;
                    if (gv != null) {
                        Object photo = gv.getItemAtPosition(pos);
                        // Every checked item must be a File, or the cast throws.
                        selected.add((File) photo);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gridView");
                        throw null;
                    }
                }
                ++i;
            }
            int selCount = selected.size();
            // Sharing happens only for exactly one selection; with none or several, nothing is
            // shared, but the click still counts as handled.
            if (selCount == 1) {
                File file = (File) CollectionsKt.firstOrNull(selected);
                if (file != null) {
                    this.fragment.sharePhoto(file);
                }
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gridView");
        throw null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.getClass();
        // Uses the same id 10 that the click and prepare handlers look up.
        menu.add(Menu.NONE, 10, Menu.NONE, R.string.view);
        this.fragment.multiSelect = true;
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        AdapterView grid = this.fragment.gridView;
        if (grid != null) {
            int count = grid.getCount();
            int i = 0;
            // gridView is read again on each pass, so it must stay set while the cells are
            // unchecked.
            while (i < count) {
                AbsListView gv = this.fragment.gridView;
                if (gv != null) {
                    gv.setItemChecked(i, false);
                    ++i;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridView");
                    throw null;
                }
            }
            this.fragment.multiSelect = false;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gridView");
        throw null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem item = menu.findItem(10);
        AbsListView grid = this.fragment.gridView;
        if (grid != null) {
            int checkedCount = grid.getCheckedItemCount();
            // Keeps the menu item disabled unless exactly one cell is checked, which matches the
            // single-file case in the click handler.
            item.setEnabled(checkedCount == 1);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gridView");
        throw null;
    }
}
