/*
 * Holder for a list row. The constructor looks up the icon, a details view and six text views once
 * by id: time, name, description, length, points and distance. setSelectedState then sets the
 * selected state of those six text views together.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;
import com.miberen.mapapp.ui.SelectableImageView;

public final class TripViewHolder extends BaseViewHolder {

    public final SelectableImageView icon;
    public final TextView time;
    public final TextView name;
    public final TextView description;
    public final View details;
    public final TextView length;
    public final TextView points;
    public final TextView distance;

    public TripViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.icon);
        this.icon = (SelectableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.time);
        this.time = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.name);
        this.name = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.desc);
        this.description = (TextView) findViewById4;
        // details is kept as a plain View, with no cast.
        this.details = view.findViewById(R.id.details);
        View findViewById6 = view.findViewById(R.id.length);
        this.length = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.points);
        this.points = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.distance);
        this.distance = (TextView) findViewById8;
    }

    @Override
    public final void setSelectedState(boolean selected) {
        this.time.setSelected(selected);
        this.name.setSelected(selected);
        this.description.setSelected(selected);
        this.length.setSelected(selected);
        this.points.setSelected(selected);
        this.distance.setSelected(selected);
    }
}
