/*
 * Routes a single-argument callback to one of eight static AnimationSearch helpers. The helper is
 * picked by kind, which is fixed when the object is built, and the argument is cast to the type
 * that helper takes. The search instance is passed first to every helper.
 */
package unnamed;

import androidx.compose.animation.core.DecayAnimation;
import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.animation.core.Transition;
import androidx.compose.ui.tooling.animation.AnimationSearch;

public final class AnimationSearchDispatcher implements Function1 {
    // selects which AnimationSearch callback invoke() forwards to
    public final int kind;
    public final AnimationSearch search;

    public AnimationSearchDispatcher(AnimationSearch search, int kind) {
        this.kind = kind;
        this.search = search;
    }

    @Override
    public final Object invoke(Object obj) {
        // A wrong argument type for the chosen kind fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return AnimationSearch.a(this.search, obj);
            case 1:
                return AnimationSearch.e(this.search, (TargetBasedAnimation) obj);
            case 2:
                return AnimationSearch.f(this.search, (DecayAnimation) obj);
            case 3:
                return AnimationSearch.c(this.search, (Transition) obj);
            case 4:
                return AnimationSearch.h(this.search, (Transition) obj);
            case 5:
                return AnimationSearch.d(this.search, (Transition) obj);
            case 6:
                return AnimationSearch.i(this.search, (AnimationSearch.AnimateXAsStateSearchInfo) obj);
            default:
                // Every kind outside 0 to 6 ends here, so kind 7 and kind -1 both treat the
                // argument as InfiniteTransitionSearchInfo.
                return AnimationSearch.b(this.search, (AnimationSearch.InfiniteTransitionSearchInfo) obj);
        }
    }
}
