/*
 * Bridges an Animatable2Compat animation callback to two optional Kotlin lambdas: onStart runs
 * when the drawable's animation starts and onEnd when it ends. The drawable argument is ignored,
 * and a null lambda turns that event into a no-op.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import kotlin.jvm.functions.Function0;

public final class AnimationListener extends Animatable2Compat.AnimationCallback {
    public final Function0 onStart;
    public final Function0 onEnd;

    public AnimationListener(Function0 onStart, Function0 onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Function0 composeNodeFactory = this.onStart;
        if (composeNodeFactory != null) {
            composeNodeFactory.invoke();
        }
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Function0 composeNodeFactory = this.onEnd;
        if (composeNodeFactory != null) {
            composeNodeFactory.invoke();
        }
    }
}
