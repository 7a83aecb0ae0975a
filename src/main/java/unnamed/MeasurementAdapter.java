package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the stored measurements list.
 */
public final class MeasurementAdapter extends ItemAdapter {

    public MeasurementAdapter(List items) {
        super(items);
    }

    public ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        for (Object item : items) {
            if (selectedIds.contains(((ListItem) item).id)) selected.add(item);
        }
        return selected;
    }

    /**
     * A click on a row: toggles it while the selection is on, else hands the item to the listener.
     */
    @Override
    public void handlePrimaryClick(View view, Object entry, int position) {
        if (selectionMode) {
            handleSecondaryClick(view, entry, position);
        } else {
            ((ItemClickListener) itemClickListener).onItemClicked(entry);
        }
    }

    @Override
    public void handleSecondaryClick(View view, Object entry, int position) {
        toggle(((ListItem) entry).id, entry);
        ((ItemClickListener) itemClickListener).onSelectionChanged(selectedIds, entry);
    }

    /**
     * Drops the rows of the given ids.
     */
    public void removeItems(Long[] ids) {
        ArrayList kept = new ArrayList();
        for (Object item : items) {
            if (!Arrays.asList(ids).contains(((ListItem) item).id)) kept.add(item);
        }
        items = kept;
        clearSelection();
    }
}
