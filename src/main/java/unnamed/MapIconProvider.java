package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.miberen.germany.R;

/**
 * The map icons of waypoint categories. Every category shows the waypoint marker; an entry is made
 * once per category and then reused.
 */
public final class MapIconProvider {
    public final Context context;
    public final SparseArray<MapIconEntry> icons = new SparseArray<>();

    /** The icon categories offered per kind of item. */
    public static final MapIconTypes defaultIcons = new MapIconTypes();

    public MapIconProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public final synchronized MapIconEntry getIcon(int category) {
        MapIconEntry icon = this.icons.get(category);
        if (icon == null) {
            icon = new MapIconEntry(this.context, category, R.drawable.jk_nav_waypoints_vector_daynight);
            this.icons.put(category, icon);
        }
        return icon;
    }
}
