package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Forwards animation start and end to optional callbacks. The drawable is ignored, and a null
 * callback makes that event do nothing.
 */
public final class AnimationListener extends Animatable2Compat.AnimationCallback {
    public final ComposeNodeFactory onStart;
    public final ComposeNodeFactory onEnd;

    public AnimationListener(ComposeNodeFactory onStart, ComposeNodeFactory onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        ComposeNodeFactory composeNodeFactory = this.onStart;
        if (composeNodeFactory != null) {
            composeNodeFactory.invoke();
        }
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ComposeNodeFactory composeNodeFactory = this.onEnd;
        if (composeNodeFactory != null) {
            composeNodeFactory.invoke();
        }
    }
}
