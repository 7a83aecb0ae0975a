package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

/**
 * Cell of the icon grids: the icon and the overlay that marks the selected one.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final View selectedView;

    public IconViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.iv_icon);
        this.selectedView = view.findViewById(R.id.selected_overlay);
    }
}
