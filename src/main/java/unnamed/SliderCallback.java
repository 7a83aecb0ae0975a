/*
 * Single-argument function object bound to a SliderState. Index 0 passes an IntSize to SliderKt.r
 * and any other index passes a Float to SliderKt.w, so the argument type must match the index or
 * the cast throws.
 */
package unnamed;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.unit.IntSize;

public final class SliderCallback implements q51 {
    public final int index;
    public final SliderState state;

    public SliderCallback(SliderState sliderState, int i) {
        this.index = i;
        this.state = sliderState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        SliderState sliderState = this.state;
        switch (i) {
            case 0:
                return SliderKt.r(sliderState, (IntSize) obj);
            default:
                return SliderKt.w(sliderState, (Float) obj);
        }
    }
}
