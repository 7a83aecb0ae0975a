package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final ItemAdapter adapter;

    public final View view;

    public final Object entry;

    public final int position;

    public ActionClickListener(ItemAdapter itemAdapter, View view, Object listEntry, int i, int i2) {
        this.kind = i2;
        this.adapter = itemAdapter;
        this.view = view;
        this.entry = listEntry;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        Object listEntry = this.entry;
        View view2 = this.view;
        ItemAdapter itemAdapter = this.adapter;
        // kind 0 routes to handlePrimaryClick and any other value to handleSecondaryClick. The
        // view, entry and position passed on are those captured at construction, not the clicked
        // view argument.
        switch (i) {
            case 0:
                itemAdapter.handlePrimaryClick(view2, listEntry, i2);
                return;
            default:
                itemAdapter.handleSecondaryClick(view2, listEntry, i2);
                return;
        }
    }
}
