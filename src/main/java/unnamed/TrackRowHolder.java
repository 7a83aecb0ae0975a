/*
 * RecyclerView holder that looks up a track row's five text views once, so binding does not repeat
 * findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

public final class TrackRowHolder extends RecyclerView.ViewHolder {
    public final TextView descView;
    public final TextView distanceView;
    public final TextView lengthView;
    public final TextView nameView;
    public final TextView timeView;

    public TrackRowHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.time);
        // Each lookup is dereferenced with getClass, so a layout lacking any of these ids fails
        // here with a NullPointerException rather than during binding.
        viewFindViewById.getClass();
        this.timeView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.name);
        viewFindViewById2.getClass();
        this.nameView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.desc);
        viewFindViewById3.getClass();
        this.descView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.tvLength);
        viewFindViewById4.getClass();
        this.lengthView = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.tvDistance);
        viewFindViewById5.getClass();
        this.distanceView = (TextView) viewFindViewById5;
    }
}
