/*
 * Acts as a one-argument semantics block that passes a stored label and action, plus the
 * SemanticsPropertyReceiver it is called with, to one of six helpers. These come from the drawer,
 * dropdown and bottom sheet parts of the two Material libraries. Kinds 0 to 4 each pick a fixed
 * helper, and any other value picks the Material 3 navigation drawer one.
 */
package unnamed;

import androidx.compose.material.DrawerKt;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsLambda implements Function1 {
    public final String label;

    public final int kind;

    public final Function0 action;

    @Override
    public final Object invoke(final Object o) {
        // The argument is cast without a check, so anything other than a SemanticsPropertyReceiver
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return DrawerKt.i((String) label, (Function0) this.action, (SemanticsPropertyReceiver) o);
            case 1:
                return DrawerKt.b((String) label, (Function0) this.action, (SemanticsPropertyReceiver) o);
            case 2:
                return ExposedDropdownMenu_androidKt.d((String) label, (Function0) this.action, (SemanticsPropertyReceiver) o);
            case 3:
                return ModalBottomSheetKt.d((String) label, (Function0) this.action, (SemanticsPropertyReceiver) o);
            case 4:
                return androidx.compose.material3.ModalBottomSheetKt.m(label, action, (SemanticsPropertyReceiver) o);
            default:
                return NavigationDrawerKt.m(label, action, (SemanticsPropertyReceiver) o);
        }
    }

    /**
     * The constructor takes its arguments as label, action, kind; kind is not range-checked and
     * values above 4 fall to the default branch.
     */
    public SemanticsLambda(String label, Function0 action, int kind) {
        super();
        this.kind = kind;
        this.label = (String) label;
        this.action = (Function0) action;
    }
}
