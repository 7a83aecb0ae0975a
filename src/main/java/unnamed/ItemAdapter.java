package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Rows of an item list (waypoints, tracks, routes and their folders, measurements): one checkable
 * row per item. A click opens the item, or toggles it while the selection is on; a long click
 * starts the selection.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    public List items;
    public final HashSet<Long> selectedIds;
    public ResultCallback2 listener;
    public Object itemClickListener;
    public boolean selectionMode;
    public boolean selectionEnabled = true;

    public ItemAdapter(List items) {
        this(items, new HashSet<>(), null);
    }

    public ItemAdapter(List items, HashSet<Long> selectedIds, ResultCallback2 listener) {
        this.items = items;
        this.selectedIds = selectedIds;
        this.listener = listener;
        this.selectionMode = !selectedIds.isEmpty();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public Holder(View view) {
            super(view);
            this.text = (CheckedTextView) view;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object item = items.get(position);
        final long id = item instanceof ListItem ? ((ListItem) item).id : position;
        holder.text.setText(item instanceof ListItem ? ((ListItem) item).name : String.valueOf(item));
        // No check mark outside selection mode; AppCompat resolves a resource id of 0 and throws.
        if (!selectionMode) holder.text.setCheckMarkDrawable(null);
        else holder.text.setCheckMarkDrawable(selectedIds.contains(id) ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        holder.text.setOnClickListener(v -> handlePrimaryClick(v, item, holder.getBindingAdapterPosition()));
        holder.text.setOnLongClickListener(v -> {
            if (!selectionEnabled || selectionMode) return false;
            handleSecondaryClick(v, item, holder.getBindingAdapterPosition());
            return true;
        });
    }

    /**
     * A click on a row: toggles it while the selection is on, else opens it.
     */
    public void handlePrimaryClick(View view, Object entry, int position) {
        long id = entry instanceof ListItem ? ((ListItem) entry).id : position;
        if (selectionMode) {
            toggle(id, entry);
        } else if (listener != null) {
            listener.onItemClicked(id);
        }
    }

    /**
     * A long click (or the row's check box): toggles the row's selection.
     */
    public void handleSecondaryClick(View view, Object entry, int position) {
        toggle(entry instanceof ListItem ? ((ListItem) entry).id : position, entry);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    final void toggle(long id, Object item) {
        if (!selectedIds.remove(id)) selectedIds.add(id);
        selectionMode = !selectedIds.isEmpty();
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(selectedIds, item);
    }

    public void clearSelection() {
        selectedIds.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    /**
     * Drops the selected items from the rows.
     */
    public void removeItems() {
        ArrayList kept = new ArrayList();
        for (Object item : items) {
            if (!(item instanceof ListItem) || !selectedIds.contains(((ListItem) item).id)) kept.add(item);
        }
        items = kept;
        clearSelection();
    }

    public void reload() {
        selectionMode = !selectedIds.isEmpty();
        notifyDataSetChanged();
    }
}
