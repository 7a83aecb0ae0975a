/*
 * Long-click handler that puts an ItemAdapter into selection mode, with the clicked item as its
 * first selected id.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final ItemAdapter adapter;
    public final long itemId;
    public final int position;
    public final SelectionCallback callback;


    public SelectionLongClickListener(ItemAdapter itemAdapter, long l, int n, SelectionCallback selectionCallback) {
        this.adapter = itemAdapter;
        this.itemId = l;
        this.position = n;
        this.callback = selectionCallback;
    }

    /**
     * Returns true, consuming the click, whenever the adapter is not yet in selection mode. This
     * holds even if the id was already selected, in which case nothing changes. After the add the
     * set is non-empty, so selectionMode becomes true, only this row is redrawn, and then the
     * listener gets the set. In selection mode the method returns false.
     */
    @Override
    public final boolean onLongClick(View view) {
        ItemAdapter itemAdapter = this.adapter;
        boolean bl = false;
        boolean bl2 = itemAdapter.selectionMode;
        HashSet<Long> hashSet = this.adapter.selectedIds;
        if (!bl2) {
            long l = this.itemId;
            if (!hashSet.contains(l)) {
                hashSet.add(l);
                bl2 = !hashSet.isEmpty() ? true : bl;
                if (bl2 != this.adapter.selectionMode) {
                    this.adapter.selectionMode = bl2;
                    this.adapter.notifyItemChanged(this.position);
                }
                this.adapter.listener.onSelectionChanged(hashSet, this.callback);
            }
            return true;
        }
        return false;
    }
}
