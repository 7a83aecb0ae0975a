/*
 * On every group collapse, tells the owning LayerSelectionDialog to clear its checked items and
 * then update them. The collapsed position is ignored.
 */
package unnamed;

import android.widget.ExpandableListView;

public final class GroupCollapseAdapter implements ExpandableListView.OnGroupCollapseListener {
   public GroupCollapseAdapter(LayerSelectionDialog owner) {
      this.owner = owner;
   }

   public final LayerSelectionDialog owner;

   @Override
   public final void onGroupCollapse(int groupPosition) {
      LayerSelectionDialog dialog = this.owner;
      dialog.clearCheckedItems();
      dialog.updateCheckedItems();
   }
}
