package unnamed;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layer row of a layer menu: the layer's name, checked when selected, and its state icon
 * (online, pro or deprecated).
 */
public final class LayerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final CheckedTextView label;

    public LayerViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(android.R.id.icon);
        this.label = view.findViewById(android.R.id.text1);
    }
}
