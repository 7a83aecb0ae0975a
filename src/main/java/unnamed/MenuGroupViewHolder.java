package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A group row of a layer menu: the group's icon and its title, which also shows the expand arrow.
 */
public final class MenuGroupViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public MenuGroupViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(android.R.id.icon);
        this.title = view.findViewById(android.R.id.title);
    }
}
