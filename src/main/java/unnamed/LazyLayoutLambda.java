/*
 * Single-argument callback that stores two objects and an index pair, then forwards them with its
 * argument to one of two functions. Kind 0 calls NearestRangeKeyIndexMap.a with an
 * IntervalList.Interval. Kind 1 calls RulerAlignmentKt.f with a Placeable.PlacementScope. Each
 * constructor fixes kind, so the casts in invoke match what that constructor stored.
 */
package unnamed;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class LazyLayoutLambda implements q51 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int startIndex;
    public final int endIndex;

    @Override
    public final Object invoke(Object arg) {
        Object firstComputed;
        switch (kind) {
            case 0:
                firstComputed = arg;
                return NearestRangeKeyIndexMap.a(startIndex, endIndex, (MutableObjectIntMap) first, 
                        (NearestRangeKeyIndexMap) second, (IntervalList.Interval) firstComputed);
            // Every kind other than 0 lands here. The casts hold only for objects built by the
            // RectRulers constructor.
            default:
                firstComputed = arg;
                return RulerAlignmentKt.f((RectRulers) first, startIndex, endIndex, (Placeable) second, (Placeable.PlacementScope) firstComputed);
        }
    }

    /**
     * Parameter names are swapped against the fields: the map called second is stored in first,
     * and the key-index map called first is stored in second. This is the order the kind 0 call
     * casts them in.
     */
    public LazyLayoutLambda(int startIndex, int endIndex, MutableObjectIntMap second, NearestRangeKeyIndexMap first) {
        kind = 0;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.first = second;
        this.second = first;
    }

    public LazyLayoutLambda(RectRulers first, int startIndex, int endIndex, Placeable second) {
        kind = 1;
        this.first = first;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.second = second;
    }
}
