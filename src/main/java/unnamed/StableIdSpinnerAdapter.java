/*
 * Spinner ArrayAdapter that uses the platform's simple spinner layouts, reports each item's
 * position as its id and declares its ids stable.
 */
package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class StableIdSpinnerAdapter extends ArrayAdapter {
    public StableIdSpinnerAdapter(Activity ctx, ArrayList list) {
        super(ctx, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
