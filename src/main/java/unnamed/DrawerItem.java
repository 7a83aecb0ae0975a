package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of the navigation drawer: the id NavDrawerFragment dispatches on, its title, an icon
 * resource (0 for none) and the row kind.
 */
public class DrawerItem {
    public final int id;
    public final String title;
    public final int iconRes;
    public final DrawerItemType type;

    public DrawerItem(int id, String title, int iconRes, DrawerItemType type) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }

    /**
     * A drawable that replaces iconRes; null keeps iconRes.
     */
    public Drawable getDrawable(Context context) {
        return null;
    }
}
