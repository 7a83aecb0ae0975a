/*
 * Zero-argument callback that stores two objects and a kind, and on invoke casts them to the types
 * that kind needs. Kind 0 calls TransformedTextFieldState.a, kind 1 selects a stop location in a
 * dialog fragment, and any other value calls WideNavigationRailStateKt.a.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.material3.WideNavigationRailStateKt;
import androidx.compose.material3.WideNavigationRailValue;
import kotlin.Unit;

public final class DelegatingLambda2 implements ComposeNodeFactory
{

    /**
     * Must match the runtime types of first and second, or invoke fails with ClassCastException.
     */
    public final int kind;
    public DelegatingLambda2(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public final Object first;
    public final Object second;

    public final Object invoke() {
        switch (this.kind) {

            case 0:
                return TransformedTextFieldState.a((TransformedTextFieldState) this.first, (CodepointTransformation) this.second);
            case 1:
                {
                    UsedStopLocationsDialogFragment fragment = (UsedStopLocationsDialogFragment) this.first;
                    EtaItem item = (EtaItem) this.second;
                    // Passes the item's location to the fragment's item handler, then returns
                    // Unit, as a Kotlin lambda with no result must.
                    fragment.itemHandler().select(item.location);
                    return Unit.INSTANCE;
                }
            default:
                return WideNavigationRailStateKt.a((WideNavigationRailValue) this.first, (FiniteAnimationSpec) this.second);
        }
    }

}
