/*
 * Crops a bitmap to its centered square, then paints that square through a clamped shader as an
 * anti-aliased circle filling a new bitmap of the same size. Pixels outside the circle are left as
 * created, and the input bitmap is always recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapCircleCrop {
    public static Bitmap cropToCircle(Bitmap bitmap) {
        final int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // The offsets center the square: a 400x300 input gives size 300, a left offset of 50 and a
        // top offset of 0.
        final Bitmap squared = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        if (!squared.equals(bitmap)) {
            bitmap.recycle();
        }

        Bitmap circledBitmap = Bitmap.createBitmap(size, size, squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(circledBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        final float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // When no crop was needed, squared is the input itself, so this call is what recycles it;
        // callers must not use the passed bitmap afterwards.
        squared.recycle();

        return circledBitmap;
    }
}
