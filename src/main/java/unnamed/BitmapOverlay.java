package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An overlay that may keep a bitmap of its drawing; the bitmap is recycled when the overlay is
 * dropped.
 */
public abstract class BitmapOverlay extends MapOverlay {
    public Context context;
    public Bitmap bitmap;

    public BitmapOverlay(Context context) {
        this.context = context;
    }

    /** Draws a reduced version while the map is moving; nothing by default. */
    public void drawPreview(Canvas canvas) {
    }
}
