/*
 * Holds the three views of one surface-type list row, looked up once from the item view when the
 * holder is created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

public final class SurfaceTypeViewHolder extends RecyclerView.ViewHolder {
    public final View colorView;
    public final TextView overallDistanceText;
    public final TextView surfaceTypeText;

    public SurfaceTypeViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.view_surfacetype_color);
        colorView = found;
        found = view.findViewById(R.id.tv_surfaceType);
        // The two text ids are cast to TextView, so a different view type under those ids throws
        // at construction.
        surfaceTypeText = (TextView) found;
        found = view.findViewById(R.id.tv_overall_distance);
        overallDistanceText = (TextView) found;
    }
}
