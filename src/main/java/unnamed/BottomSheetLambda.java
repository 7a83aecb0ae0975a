/*
 * Packs two one-argument factories into one class, fixed by which constructor runs. The drawer
 * constructor sets actionId 0 and the sheet one sets 1. invoke casts its argument to the initial
 * drawer or sheet value and hands it, with the captured density, animation spec and confirm
 * callback, to b of the matching state companion.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.ui.unit.Density;

public final class BottomSheetLambda implements Function1 {

    // 0 builds a bottom drawer state, 1 a bottom sheet state.
    public final int actionId;

    public final Density density;

    public final AnimationSpec animationSpec;

    public final Function1 confirmStateChange;

    /**
     * Only the argument order (density, callback, spec) tells this drawer constructor apart from
     * the sheet one, which takes the spec before the callback.
     */
    public BottomSheetLambda(Density density, Function1 function1, AnimationSpec animationSpec) {
        this.actionId = 0;
        this.density = density;
        this.confirmStateChange = function1;
        this.animationSpec = animationSpec;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object p1) {
        switch (this.actionId) {
            case 0:
                return ((BottomDrawerState.Companion) null).b((BottomDrawerValue) p1, this.density, this.confirmStateChange, this.animationSpec);
            default:
                // Every actionId other than 0 lands here; the sheet call takes the spec before the
                // callback, the reverse of the drawer call.
                return ((BottomSheetState.Companion) null).b((BottomSheetValue) p1, this.density, this.animationSpec, this.confirmStateChange);
        }
    }

    public BottomSheetLambda(Density density, AnimationSpec animationSpec, Function1 function1) {
        this.actionId = 1;
        this.density = density;
        this.animationSpec = animationSpec;
        this.confirmStateChange = function1;
    }
}
