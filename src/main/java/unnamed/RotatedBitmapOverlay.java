/*
 * Map overlay that draws a cached bitmap at a pixel position, with optional rotation. The
 * constructor sets bounds relative to the position, centring the image when no bounds are given,
 * and takes one reference on the bitmap. On each draw call, the matrix passed in is rebuilt from
 * the position, the map offset and the bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class RotatedBitmapOverlay extends OverlayItem {

    public final CachedBitmap bitmap;
    public final float rotation;
    public final Bounds bounds;

    public RotatedBitmapOverlay(PixelPoint position, int zIndex, int padding, Bounds bounds, CachedBitmap bitmap2) {
        // Unrotated form: passes rotation 0 and flag true.
        this(position, zIndex, padding, bounds, bitmap2, 0.0f, true);
    }

    public RotatedBitmapOverlay(PixelPoint position, int zIndex, int padding, Bounds imageBounds, CachedBitmap image, float rotation, boolean flag) {
        super(position, zIndex, padding);

        this.bitmap = image;
        this.rotation = rotation;

        if (imageBounds != null) {
            this.bounds = imageBounds;
        } else {
            // Center the image on its position.
            double halfWidth = image.bitmap.getWidth() / 2.0;
            // A 64x32 bitmap gives bounds (-32, -16, 32, 16), which puts its centre on the
            // position.
            double halfHeight = image.bitmap.getHeight() / 2.0;
            this.bounds = new Bounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        }

        // Each overlay adds one reference to the cached bitmap.
        image.refCount.incrementAndGet();
    }

    @Override
    public final void draw(DelegateHolder ctx, PixelPoint mapPos, MultiRoleHolder utils, RenderPolicy flags) {
        ((Matrix) utils.target).reset();
        // Top-left in screen pixels is position minus map origin plus the bounds offset, cut to an
        // int. For example, position 100, map 40 and left -32 give x = 28.
        int x = (int) ((this.position.x - mapPos.x) + bounds.left);
        int y = (int) ((this.position.y - mapPos.y) + bounds.top);
        ((Matrix) utils.target).preTranslate((float) (x), (float) (y));
        // rotation is in radians and is converted to degrees. A value of zero skips the rotate
        // step.
        if (this.rotation != 0.0f) {
            // The pivot is the position's offset from the top-left corner, so the image turns
            // about its position.
            float cx = (float) (-this.bounds.left);
            float cy = (float) (-this.bounds.top);
            ((Matrix) utils.target).preRotate((float) Math.toDegrees((double) this.rotation), cx, cy);
        }
        CachedBitmap imageCargo = this.bitmap;

        ((Paint) ctx.state).getAlpha();
        ((Canvas) ctx.target).drawBitmap(imageCargo.bitmap, (Matrix) utils.target, (Paint) ctx.state);
    }

    @Override
    public final Bounds getBounds() {
        return this.bounds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RotatedBitmapOverlay)) {
            return false;
        }
        // Equal only when the base fields match and both use the same CachedBitmap instance.
        return this.bitmap == ((RotatedBitmapOverlay) obj).bitmap ? true : false;
    }

    @Override
    public final int hashCode() {
        return (super.hashCode() * 31) + this.bitmap.hashCode();
    }

}
