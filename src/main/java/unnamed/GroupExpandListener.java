/*
 * When a group in an expandable list opens, tells the layer dialog to clear its checked items and
 * then rebuild them.
 */
package unnamed;

import android.widget.ExpandableListView;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final LayerSelectionDialog controller;

    public GroupExpandListener(LayerSelectionDialog layerSelectionDialog) {
        this.controller = layerSelectionDialog;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        LayerSelectionDialog controller = this.controller;
        // Clearing comes first, so the update starts from an empty checked set.
        controller.clearCheckedItems();
        controller.updateCheckedItems();
    }
}
