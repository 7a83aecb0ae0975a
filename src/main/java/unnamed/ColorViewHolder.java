/*
 * RecyclerView holder that looks up a color item's swatch view and selection overlay by id once,
 * when the holder is built; either field is null if the layout lacks that id.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final View colorView;
    public final View selectedOverlay;

    public ColorViewHolder(View view) {
        super(view);
        this.colorView = view.findViewById(R.id.colorView);
        this.selectedOverlay = view.findViewById(R.id.selected_overlay);
    }
}
