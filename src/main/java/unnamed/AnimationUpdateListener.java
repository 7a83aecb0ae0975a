package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.miberen.mapapp.ScreenTileMapView2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * One listener type serves several animators. The kind value picks the branch and fixes what
 * target and extra must be, so a wrong pairing fails with ClassCastException on the first frame.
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
        switch (this.kind) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.extra, animation);
                return;
            case 1:
                DeterminateDrawable.a((DeterminateDrawable) this.target, (BaseProgressIndicatorSpec) this.extra, animation);
                return;
            case 2:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.extra, animation);
                return;
            case 3:
                // Kind 3 expects a Float animated value. It writes the interpolated matrix into
                // the view's matrixValues array before copying it into tileMatrix.
                MatrixInterpolator matrixInterpolator = (MatrixInterpolator) this.target;
                ScreenTileMapView2 screenTileMapView2 = (ScreenTileMapView2) this.extra;
                Object animatedValue = animation.getAnimatedValue();
                matrixInterpolator.interpolate(((Float) animatedValue).floatValue(), screenTileMapView2.matrixValues);
                // Holding the tileMatrix lock means other code that locks it never sees a partly
                // set matrix.
                synchronized (screenTileMapView2.tileMatrix) {
                    screenTileMapView2.tileMatrix.setValues(screenTileMapView2.matrixValues);
                }
                // The view redraws only after the new matrix is in place.
                screenTileMapView2.invalidate();
                return;
            // Any kind other than 0 to 3 lands here.
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.target, (View) this.extra, animation);
                return;
        }
    }
}
