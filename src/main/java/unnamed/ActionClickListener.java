/*
 * Forwards a click on a list row to the adapter that built it, carrying the row view, entry and
 * position captured at construction. A kind code chooses which of two adapter handlers runs, so
 * one class serves two click targets of a row.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final ItemAdapter adapter;

    public final View view;

    public final Object entry;

    public final int position;

    public ActionClickListener(ItemAdapter itemAdapter, View view, Object listEntry, int listPosition, int clickKind) {
        this.kind = clickKind;
        this.adapter = itemAdapter;
        this.view = view;
        this.entry = listEntry;
        this.position = listPosition;
    }

    @Override
    public final void onClick(View view) {
        int clickKind = this.kind;
        int listPosition = this.position;
        Object listEntry = this.entry;
        View entryView = this.view;
        ItemAdapter itemAdapter = this.adapter;
        // Kind 0 goes to handlePrimaryClick, and every other value, not only 1, goes to
        // handleSecondaryClick. The clicked view passed in is ignored in favour of the stored row
        // view.
        switch (clickKind) {
            case 0:
                itemAdapter.handlePrimaryClick(entryView, listEntry, listPosition);
                return;
            default:
                itemAdapter.handleSecondaryClick(entryView, listEntry, listPosition);
                return;
        }
    }
}
