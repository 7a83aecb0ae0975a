/*
 * Shows a grid of icons in a RecyclerView, one cell per MapIconEntry in items, with each cell
 * inflated from iconselect_gridview_item. Binding puts the entry's drawable on the holder's icon
 * view and attaches an IconClickListener built with mode 8, this adapter and the entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.ArrayList;

public final class IconSelectAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final ValueListener listener;

    public IconSelectAdapter(@NonNull Context ctx, ArrayList items, ValueListener listener) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts assume every holder comes from onCreateViewHolder and every item is a
        // MapIconEntry.
        final IconViewHolder _holder = (IconViewHolder) holder;
        final MapIconEntry entry = (MapIconEntry) items.get(position);
        _holder.iconView.setImageResource(entry.iconRes);
        // A new listener is set on each bind, so a recycled view never keeps the entry of its
        // earlier position.
        _holder.iconView.setOnClickListener(new IconClickListener(8, this, entry));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view to the parent itself.
        return new IconViewHolder(inflater.inflate(R.layout.iconselect_gridview_item, parent, false));
    }
}
