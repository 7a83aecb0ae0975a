/*
 * Wraps one of two Compose helpers as a one-argument function, with the kind fixed by which
 * constructor is used. Kind 0 holds a PullRefreshState and passes it, the enabled flag and a
 * GraphicsLayerScope to a helper in PullRefreshIndicatorTransformKt. Kind 1 holds a SliderState
 * and passes the flag, the state and a SemanticsPropertyReceiver to a helper in SliderKt.
 */
package unnamed;

import androidx.compose.material.pullrefresh.PullRefreshIndicatorTransformKt;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SliderRefreshLambda implements UnaryFunction {
    public final int kind;
    public final boolean $enabled;
    public final Object $state;

    /**
     * Argument order, state first or flag first, picks the constructor. This one sets kind 1.
     */
    public SliderRefreshLambda(SliderState sliderState, boolean enabled) {
        this.kind = 1;
        this.$state = sliderState;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // $state is cast back to the type its constructor stored, so kind and cast always agree.
        // Only the argument type depends on the caller.
        switch (this.kind) {
            case 0:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                return PullRefreshIndicatorTransformKt.a((PullRefreshState) this.$state, this.$enabled, graphicsLayerScope);
            default:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                return SliderKt.b(this.$enabled, (SliderState) this.$state, semanticsPropertyReceiver);
        }
    }

    public SliderRefreshLambda(boolean enabled, PullRefreshState pullRefreshState) {
        this.kind = 0;
        this.$state = pullRefreshState;
        this.$enabled = enabled;
    }
}
