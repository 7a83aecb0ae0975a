package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the trip master's grid cells (items), the field ids of its default layout (values) and a
 * name for its log lines.
 */
public final class SimpleListAdapter {
    public final Context ctx;
    public final ArrayList items;
    public final ArrayList values;
    public final String defaultName;

    public SimpleListAdapter(Context ctx, ArrayList items, ArrayList values, String defaultName) {
        this.ctx = ctx;
        this.items = items;
        this.values = values;
        this.defaultName = defaultName;
    }
}
