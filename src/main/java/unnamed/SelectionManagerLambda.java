/*
 * One-argument lambda that binds a Density and a MutableState and forwards them, with the argument
 * cast according to kind, to one of four selection helpers. Kind 0 and the default take a DpSize,
 * and kinds 1 and 2 take a ComposeNodeFactory. Kinds 0 and 1 call SelectionManager_androidKt,
 * while kind 2 and the default call TextFieldSelectionManager_androidKt.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

public final class SelectionManagerLambda implements Function1 {
    public final int kind;

    public final Density density;
    public final MutableState state;

    public SelectionManagerLambda(Density density, MutableState mutableState, int i) {
        this.kind = i;
        this.density = density;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Density density = this.density;
        MutableState mutableState = this.state;
        // Any kind above 2 behaves as the default; an argument of the wrong type for the kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return SelectionManager_androidKt.b(density, mutableState, (DpSize) obj);
            case 1:
                return SelectionManager_androidKt.j(density, mutableState, (ComposeNodeFactory) obj);
            case 2:
                return TextFieldSelectionManager_androidKt.j(density, mutableState, (ComposeNodeFactory) obj);
            default:
                return TextFieldSelectionManager_androidKt.f(density, mutableState, (DpSize) obj);
        }
    }
}
