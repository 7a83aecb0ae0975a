/*
 * A drawer item whose drawable depends on the constructor used: the no-argument form builds a
 * separator with kind 0 that keeps the inherited drawable, while the four-argument form sets kind
 * 1 and reads the shared cached bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;

public final class CachedBitmapTileSource extends DrawerItem {
    public final int kind;

    public CachedBitmapTileSource() {
        super(-1, (String) null, -1, DrawerItemType.SEPARATOR);
        this.kind = 0;
    }

    @Override
    public Drawable getDrawable(Context context) {
        switch (this.kind) {
            case 1:
                Reference cachedRef = ContinuationRunner.cachedBitmapRef;
                // Gives null when no reference is cached or when the referenced bitmap has been
                // cleared.
                return cachedRef != null ? (BitmapDrawable) cachedRef.get() : null;
            default:
                return super.getDrawable(context);
        }
    }

    public CachedBitmapTileSource(int id, String title, int iconResId, DrawerItemType type) {
        super(id, title, iconResId, type);
        this.kind = 1;
    }
}
