/*
 * Takes a List and passes it, together with a captured value provider and RangeSpec, to a factory
 * on a companion object. Kind 0 goes to the RangeSliderState companion and any other kind to the
 * SliderState companion.
 */
package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderState;

import java.util.List;

public final class SliderStateLambda implements UnaryFunction {
    public final int kind;
    public final ComposeNodeFactory $valueProvider;
    public final RangeSpec $valueRange;

    public SliderStateLambda(ComposeNodeFactory valueProvider, RangeSpec rangeSpec, int kind) {
        this.kind = kind;
        this.$valueProvider = valueProvider;
        this.$valueRange = rangeSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                RangeSpec rangeSpec = this.$valueRange;
                // The argument is cast to List, so anything else throws ClassCastException. The
                // same holds in the other branch.
                List list = (List) obj;
                return ((RangeSliderState.Companion) null).a(this.$valueProvider, rangeSpec, list);
            default:
                RangeSpec rangeSpec2 = this.$valueRange;
                List list2 = (List) obj;
                return ((SliderState.Companion) null).a(this.$valueProvider, rangeSpec2, list2);
        }
    }
}
