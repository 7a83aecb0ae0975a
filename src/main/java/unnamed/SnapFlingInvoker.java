/*
 * Single-argument function object that takes an AnimationScope and passes it to one of two
 * snap-fling routines. The threshold, the ParagraphProvider, the scroll scope and the callback
 * captured at construction go along with it. Index 0 calls SnapFlingBehaviorKt.b and every other
 * index calls SnapFlingBehaviorKt.a.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt;

public final class SnapFlingInvoker implements q51 {
    public final int index;
    public final q51 block;
    public final ParagraphProvider decayProvider;
    public final ScrollScope scrollScope;
    public final float threshold;

    public SnapFlingInvoker(float f, ParagraphProvider paragraphProvider, ScrollScope scrollScope, q51 function1, int i) {
        this.index = i;
        this.threshold = f;
        this.decayProvider = paragraphProvider;
        this.scrollScope = scrollScope;
        this.block = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        q51 block = this.block;
        ScrollScope scrollScope = this.scrollScope;
        ParagraphProvider paragraphProvider = this.decayProvider;
        float f = this.threshold;
        // The argument is cast before the branch, so an argument that is not an AnimationScope
        // throws ClassCastException whatever the index.
        AnimationScope animationScope = (AnimationScope) obj;
        switch (i) {
            case 0:
                return SnapFlingBehaviorKt.b(f, paragraphProvider, scrollScope, block, animationScope);
            default:
                return SnapFlingBehaviorKt.a(f, paragraphProvider, scrollScope, block, animationScope);
        }
    }
}
