/*
 * Holds a list row's name and size text views, found once by id when the holder is created so
 * binding can set them without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

public final class NameSizeViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView sizeView;

    public NameSizeViewHolder(View view) {
        super(view);

        View v = view.findViewById(R.id.tvName);
        // findViewById returns null when the id is absent, and the cast throws if the view is not
        // a TextView.
        this.nameView = (TextView) v;

        View v2 = view.findViewById(R.id.tvSize);
        this.sizeView = (TextView) v2;
    }
}
