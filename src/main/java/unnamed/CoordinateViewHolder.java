package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;

/**
 * Views of a coordinate row (R.layout.listitem_coordinate): the format's title and the formatted
 * coordinate.
 */
public final class CoordinateViewHolder {
    public final TextView titleView;
    public final TextView valueView;

    public CoordinateViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.valueView = (TextView) view.findViewById(R.id.tv_coords);
    }
}
