/*
 * Adapts a slider callback to a Function1 from Float to Boolean. It sends the host, state and
 * value to SliderKt.x for kind 0 and to SliderKt.m for every other kind.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;

public final class RangeSliderCallback implements Function1 {
    public final int kind;
    public final RangeSliderHost host;
    public final RangeSliderState state;

    public RangeSliderCallback(RangeSliderHost rangeSliderHost, RangeSliderState rangeSliderState, int i) {
        this.kind = i;
        this.host = rangeSliderHost;
        this.state = rangeSliderState;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        // A non-Float argument throws ClassCastException, and a null argument throws
        // NullPointerException on unboxing.
        float floatValue = ((Float) obj).floatValue();
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(SliderKt.x(this.host, this.state, floatValue));
            default:
                return Boolean.valueOf(SliderKt.m(this.host, this.state, floatValue));
        }
    }
}
