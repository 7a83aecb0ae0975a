/*
 * Narrows the base adapter's items to ListItem and writes each one's name into the row, which the
 * base adapter inflates from the given layout.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView adapter of the track and route lists: ListItem rows showing their name, ids from
 * ListItem.id (MultiTypeListAdapter mode 8).
 */
public class RouteListAdapter extends MultiTypeListAdapter {
    public Object itemListener;
    public Location location;

    public RouteListAdapter(Context context, LayoutInflater inflater) {
        // The activated layout highlights the selected row when the list uses a choice mode.
        super(context, android.R.layout.simple_list_item_activated_1);
        this.inflater = inflater;
    }

    @Override
    public ListItem getItem(int position) {
        return (ListItem) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the layout's root being a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The name replaces whatever text the base adapter set.
        view.setText(getItem(position).name);
        return view;
    }
}
