/*
 * A bitmap drawable that can fade itself in over a previous drawable for 200 ms, counted from
 * construction. While the previous drawable is held, draw paints it fully and then paints the
 * bitmap on top with its alpha scaled by progress. Changes to alpha, bounds and color filter are
 * passed to the previous drawable too, so both layers match during the fade. Once progress reaches
 * 1 the previous drawable is dropped and the bitmap draws like a plain BitmapDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public final class CrossfadeDrawable extends BitmapDrawable {
    public static final int DEFAULT_FLAGS;

    /**
     * The alpha last set through setAlpha; the fade scales from it and restores it after each
     * frame.
     */
    public int alpha = 255;
    public Drawable previousDrawable;
    public boolean isTransitioning;
    public long startTime;

    static {
        DEFAULT_FLAGS = 0;
        new Paint();
    }

    public CrossfadeDrawable(Context context, Bitmap bitmap, Drawable drawable, int sourceType, boolean skipFade) {
        super(context.getResources(), bitmap);
        float density = context.getResources().getDisplayMetrics().density;
        // The fade starts only when sourceType is not 1 and skipFade is false; otherwise no
        // previous drawable is kept and draw takes the plain branch from the start.
        if (sourceType != 1 && !skipFade) {
            this.previousDrawable = drawable;
            this.isTransitioning = true;
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    public static void restartDrawable(ImageView imageView) {
        imageView.setImageDrawable(null);
        if (imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.isTransitioning) {
            super.draw(canvas);
        } else {
            // fade progress over 200 ms
            float uptimeMillis = (SystemClock.uptimeMillis() - this.startTime) / 200.0F;
            // Progress is at least 1 once 200 ms or more have passed, so the transition ends here
            // and the previous drawable is released for good.
            if (uptimeMillis >= 1.0F) {
                this.isTransitioning = false;
                this.previousDrawable = null;
                super.draw(canvas);
            } else {
                Drawable previous = this.previousDrawable;
                if (previous != null) {
                    previous.draw(canvas);
                }
                // Example: 100 ms in with alpha 255, progress is 0.5 and the bitmap draws at 127
                // over the fully drawn previous drawable. super.setAlpha is used so alpha keeps
                // its value and the previous drawable is not changed.
                super.setAlpha((int) (this.alpha * uptimeMillis));
                super.draw(canvas);
                super.setAlpha(this.alpha);
            }
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        Drawable previous = this.previousDrawable;
        if (previous != null) {
            // The previous drawable gets the same bounds, so during the fade it lines up with the
            // bitmap under it.
            previous.setBounds(rect);
        }
        super.onBoundsChange(rect);
    }

    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
        Drawable previous = this.previousDrawable;
        if (previous != null) {
            previous.setAlpha(i);
        }
        super.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        Drawable previous = this.previousDrawable;
        if (previous != null) {
            previous.setColorFilter(colorFilter);
        }
        super.setColorFilter(colorFilter);
    }
}
