/*
 * Forwards each animator duration-scale change to the wrapped listener through the static helper
 * AnimationHandler.DurationScaleChangeListener33.a.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.AnimationHandler;

public final class DurationScaleForwarder implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHandler.DurationScaleChangeListener33 handler;

    public DurationScaleForwarder(AnimationHandler.DurationScaleChangeListener33 durationScaleChangeListener33) {
        this.handler = durationScaleChangeListener33;
    }

    @Override
    public void onChanged(float f) {
        AnimationHandler.DurationScaleChangeListener33.a(this.handler, f);
    }
}
