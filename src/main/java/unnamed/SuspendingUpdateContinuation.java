/*
 * Continuation for ZoomAnimator.animateZoom that carries its locals across suspension. On resume
 * it stores the result, sets the sign bit of _state, and calls animateZoom again with itself. The
 * zero, null and false arguments are passed only as placeholders.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;

public final class SuspendingUpdateContinuation extends ContinuationImpl {
    public AnimationSpec animationSpec;
    public float scale;
    public Object _result;
    public int _state;
    public final ZoomAnimator _this;
    public ZoomAroundCentroid animationState;

    public SuspendingUpdateContinuation(ZoomAnimator animator, ContinuationImpl continuation) {
        super(continuation);
        this._this = animator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this._result = obj;
        this._state |= Integer.MIN_VALUE;
        return this._this.animateZoom(0.0f, null, null, false, this);
    }
}
