package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ui.TouchDragHandleView;

/**
 * Animation frames of a view. Kind 5: the target is a TouchDragHandleView whose grip ratio follows
 * the animated Float value.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ValueUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.kind == 5) {
            TouchDragHandleView view = (TouchDragHandleView) this.target;
            view.setGripRatio((Float) animation.getAnimatedValue());
            view.invalidate();
        }
    }
}
