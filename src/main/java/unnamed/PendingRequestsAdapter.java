/*
 * Binds a shared list to RecyclerView rows, each showing one item's toString in a single text
 * line. Every read of the list synchronizes on the list itself, so reads never interleave with
 * writers that lock the same list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The pending tile requests of the map view (MapTileThreadsFragment's list): one text row per
 * request, showing the request's own description. MovingBarsUpdateHandler replaces the items
 * under the list's lock and then notifies the adapter.
 */
public final class PendingRequestsAdapter extends RecyclerView.Adapter<PendingRequestsAdapter.Holder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList items;

    public PendingRequestsAdapter(Context context, LayoutInflater inflater, ArrayList items) {
        this.context = context;
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // The size is read under the same lock that writers hold.
        synchronized (this.items) {
            return this.items.size();
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform row layout holds a text view with id text1, which Holder looks up.
        return new Holder(this.inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Object item;
        synchronized (this.items) {
            // The list may shrink between getItemCount and binding. For example, with 3 items
            // left, position 4 binds an empty text instead of throwing.
            item = position < this.items.size() ? this.items.get(position) : null;
        }
        holder.textView.setText(item != null ? item.toString() : "");
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
