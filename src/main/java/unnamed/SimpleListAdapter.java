package unnamed;

import android.content.Context;

import com.miberen.germany.R;

import java.util.ArrayList;

/**
 * Holds the trip master's grid cells (items), the field ids of its default layout (values) and the
 * preference key of its layout in the current orientation (key).
 */
public final class SimpleListAdapter {
    public final Context ctx;
    public final ArrayList items;
    public final ArrayList values;
    public final String key;

    public SimpleListAdapter(Context context, ArrayList firstList, ArrayList secondList, String prefix) {
        this.ctx = context;
        firstList.getClass();
        this.items = firstList;
        this.values = secondList;
        // Both lists must hold at least one entry.
        if (firstList.isEmpty() || secondList.isEmpty()) {
            ErrorHelpers.raise();
            throw null;
        }
        // Suffix follows the landscape flag, e.g. prefix "grid" gives "grid_land" or "grid_port".
        key = prefix.concat(context.getResources().getBoolean(R.bool.landscape) ? "_land" : "_port");
    }
}
