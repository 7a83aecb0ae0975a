/*
 * Holds the nine child views of a session list row, looked up once by id when the holder is built.
 * Each lookup is null-checked with getClass(), so a layout missing any id fails at construction
 * with NullPointerException. A view of the wrong type fails with ClassCastException.
 * setItemSelected forwards the row's selected state to the eight text views and leaves the
 * selectable icon alone.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;
import com.miberen.mapapp.ui.SelectableImageView;

public final class SessionViewHolder extends SelectableViewHolder {
    public final TextView timeView;
    public final TextView activityView;
    public final TextView nameView;
    public final TextView descView;
    public final TextView durationView;
    public final TextView lengthView;
    public final TextView pointsView;
    public final TextView distanceView;
    public final SelectableImageView selectableIcon;

    public SessionViewHolder(View itemView) {
        super(itemView);

        // Checking each lookup here surfaces a layout mismatch when the holder is created, not
        // later when a row is bound.
        View view = itemView.findViewById(R.id.selectable_icon);
        view.getClass();
        this.selectableIcon = (SelectableImageView) view;
        view = itemView.findViewById(R.id.time);
        view.getClass();
        this.timeView = (TextView) view;
        view = itemView.findViewById(R.id.activity);
        view.getClass();
        this.activityView = (TextView) view;
        view = itemView.findViewById(R.id.name);
        view.getClass();
        this.nameView = (TextView) view;
        view = itemView.findViewById(R.id.desc);
        view.getClass();
        this.descView = (TextView) view;
        view = itemView.findViewById(R.id.duration);
        view.getClass();
        this.durationView = (TextView) view;
        view = itemView.findViewById(R.id.length);
        view.getClass();
        this.lengthView = (TextView) view;
        view = itemView.findViewById(R.id.points);
        view.getClass();
        this.pointsView = (TextView) view;
        view = itemView.findViewById(R.id.distance);
        view.getClass();
        this.distanceView = (TextView) view;
    }

    @Override
    public final void setItemSelected(boolean selected) {
        this.timeView.setSelected(selected);
        this.activityView.setSelected(selected);
        this.nameView.setSelected(selected);
        this.descView.setSelected(selected);
        this.durationView.setSelected(selected);
        this.lengthView.setSelected(selected);
        this.pointsView.setSelected(selected);
        this.distanceView.setSelected(selected);
    }
}
