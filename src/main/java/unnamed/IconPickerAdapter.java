/*
 * Binds a list of map icon entries to RecyclerView rows. Each row shows the entry's icon resource
 * and a selection marker when its iconId equals selectedId, and row clicks go to a
 * MoreMenuListener built from the holder, this adapter and the entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.ArrayList;
import java.util.Objects;

public final class IconPickerAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final ArrayList<MapIconEntry> items;
    public ValueListener callback;
    public int selectedId;
    public int pendingId;

    public IconPickerAdapter(LayoutInflater inflater, ArrayList<MapIconEntry> items) {
        this.inflater = inflater;
        this.items = items;
        this.callback = null;
        // With -1 as the initial selection, no row is marked unless some entry's iconId is -1.
        this.selectedId = -1;
        this.pendingId = -1;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder vh = (IconViewHolder) holder;
        MapIconEntry entry = this.items.get(position);
        ImageView iconView = vh.iconView;
        iconView.setImageResource(entry.iconRes);
        // Only the entry whose id equals selectedId shows
        // the marker, so recycled rows get reset on every bind.
        vh.selectedView.setVisibility(entry.iconId == this.selectedId ? View.VISIBLE : View.GONE);
        // A fresh listener on every bind ties a recycled holder to the entry it now shows rather
        // than to an earlier one.
        iconView.setOnClickListener(new MoreMenuListener(vh, this, 5, entry));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listitem_icon_42dp, parent, false);
        return new IconViewHolder(Objects.requireNonNull(view));
    }
}
