/*
 * Handles a long press on a gallery grid item. It marks that item checked and starts an action
 * mode driven by a selection callback bound to the fragment. The resulting mode is stored on the
 * fragment, or null when the fragment has no activity.
 */
package unnamed;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import kotlin.jvm.internal.Intrinsics;

public final class GridLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PhotoGalleryFragment owner;

    public GridLongClickListener(PhotoGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        ActionMode actionMode;
        PhotoGalleryFragment photoGalleryFragment = this.owner;
        AbsListView gridView = photoGalleryFragment.gridView;
        // gridView is a late-initialized property, so a null here throws Kotlin's
        // uninitialized-property exception instead of continuing.
        if (gridView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridView");
            throw null;
        }
        gridView.setItemChecked(pos, true);
        // The item is checked before the mode starts, so the callback already sees the pressed
        // item as selected.
        GridSelectionCallback gridSelectionCallback = new GridSelectionCallback(photoGalleryFragment);
        Activity activity = photoGalleryFragment.getActivity();
        if (activity != null) {
            actionMode = activity.startActionMode(gridSelectionCallback);
        } else {
            actionMode = null;
        }
        photoGalleryFragment.actionMode = actionMode;
        // Returning true consumes the long click.
        return true;
    }
}
