package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One map icon: its drawable, drawn with the anchor (anchorX, anchorY) of its size on the point.
 * offsetY is the gap kept below the icon.
 */
public final class MapIconEntry {
    public final int iconId;
    public final int iconRes;
    public final Drawable drawable;
    public final int width;
    public final int height;
    public final float anchorX = 0.5F;
    public final float anchorY = 1.0F;
    public final float offsetY;

    public MapIconEntry(Context context, int iconId, int iconRes) {
        this.iconId = iconId;
        this.iconRes = iconRes;
        this.drawable = ContextCompat.getDrawable(context, iconRes).mutate();
        this.width = this.drawable.getIntrinsicWidth();
        this.height = this.drawable.getIntrinsicHeight();
        this.offsetY = this.height / 8.0F;
    }

    public final void draw(Canvas canvas, float x, float y, float scale, boolean onlyVisible) {
        int w = (int) (this.width * scale);
        int h = (int) (this.height * scale);
        int left = (int) (x - w * this.anchorX);
        int top = (int) (y - h * this.anchorY);
        this.drawable.setBounds(left, top, left + w, top + h);
        this.drawable.draw(canvas);
    }
}
