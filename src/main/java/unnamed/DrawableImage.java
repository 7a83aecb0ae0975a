/*
 * Wraps a Drawable as a wi1 image, reading width and height through oo4 helpers and drawing
 * straight onto the canvas. Two instances are equal when wn1.f accepts their drawables, and a()
 * always returns false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class DrawableImage implements wi1 {
    public final Drawable drawable;

    public DrawableImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof DrawableImage) && wn1.f(this.drawable, ((DrawableImage) other).drawable);
        }
        return true;
    }

    @Override
    public final int getHeight() {
        return oo4.a(this.drawable);
    }

    @Override
    public final long getSize() {
        Drawable drawable = this.drawable;
        // Counts 4 bytes per pixel: a 100×50 drawable gives 100 × 4 × 50 = 20000. A negative
        // dimension would give a negative product, so the result is clamped to 0.
        long size = oo4.b(drawable) * 4L * oo4.a(drawable);
        if (size < 0L) {
            return 0L;
        }
        return size;
    }

    @Override
    public final int getWidth() {
        return oo4.b(this.drawable);
    }

    public final int hashCode() {
        // Multiplies the drawable's hash by 31 and adds Boolean.hashCode(false), which is 1237.
        return Boolean.hashCode(false) + this.drawable.hashCode() * 31;
    }

    @Override
    public final boolean a() {
        return false;
    }

    public final String toString() {
        return "DrawableImage(drawable=" + this.drawable + ", shareable=false)";
    }

    @Override
    public final void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }
}
