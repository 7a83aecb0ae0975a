/*
 * Zero-argument action that calls one of four PagerKt functions on the stored pager state and
 * second argument, chosen by mode; the returned value is passed back unchanged.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;

public final class PagerAction implements f51 {
    public final int mode;
    public final PagerState pagerState;
    public final ch0 extra;

    public PagerAction(PagerState pagerState, ch0 scope, int mode) {
        this.mode = mode;
        this.pagerState = pagerState;
        this.extra = scope;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (mode) {
            case 0:
                result = PagerKt.b(pagerState, extra);
                break;
            case 1:
                result = PagerKt.e(pagerState, extra);
                break;
            case 2:
                result = PagerKt.d(pagerState, extra);
                break;
            // Modes 0 to 2 map to fixed calls; 3 and any other value, including negatives, fall
            // through to this one.
            default:
                result = PagerKt.g(pagerState, extra);
                break;
        }
        return result;
    }
}
