package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The map view's zoom animation frames (kind 3: target the view's MatrixInterpolator, extra the
 * view).
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AnimationUpdateListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind 3 expects a Float animated value: the view interpolates its matrix toward the
        // zoom target under the tileMatrix lock and redraws.
        if (this.kind == 3) {
            ScreenTileMapView2.animateMatrix((ScreenTileMapView2) this.extra, animation);
        }
    }
}
