package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The map view's zoom animation frames (kind 3: target the view's MatrixInterpolator, extra the
 * view) and the fade of the photo screen's transition overlay once the photo has loaded (kind 7:
 * target the ViewPhotoActivity).
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AnimationUpdateListener(int callbackKind, Object callbackTarget, Object callbackExtra) {
        this.kind = callbackKind;
        this.target = callbackTarget;
        this.extra = callbackExtra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind 3 expects a Float animated value: the view interpolates its matrix toward the
        // zoom target under the tileMatrix lock and redraws.
        if (this.kind == 3) {
            ScreenTileMapView2.animateMatrix((ScreenTileMapView2) this.extra, animation);
        } else if (this.kind == 7) {
            ((Activity) this.target).findViewById(R.id.iv_transition).setAlpha(1.0f - animation.getAnimatedFraction());
        }
    }
}
