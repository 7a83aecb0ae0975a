/*
 * A one-argument function object that takes a Compose placement scope and runs one of two
 * placement routines on values captured at construction. kind 0 calls LazyGridMeasureKt.a and any
 * other value calls LazyListMeasureKt.c. Both receive the same state, two lists and reverseLayout
 * flag.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class MeasureLambda implements Fn1 {
    public final int kind;

    public final MutableState state;
    public final List firstList;
    public final List secondList;
    public final boolean reverseLayout;

    public MeasureLambda(MutableState state, List firstList, List secondList, boolean reverseLayout, int kind) {
        this.kind = kind;
        this.state = state;
        this.firstList = firstList;
        this.secondList = secondList;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public Object invoke(Object placementScope) {
        // The argument must be a Placeable.PlacementScope; any other type fails the cast.
        switch (kind) {
            case 0: {
                return LazyGridMeasureKt.a(state, firstList, secondList, this.reverseLayout, (Placeable.PlacementScope) placementScope);
            }
            default: {
                return LazyListMeasureKt.c(state, firstList, secondList, this.reverseLayout, (Placeable.PlacementScope) placementScope);
            }
        }
    }
}
