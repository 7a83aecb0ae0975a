/*
 * Adapts a TextFieldSelectionManager into a one-argument function and dispatches on a mode fixed
 * at construction. Mode 0 passes the argument as a DisposableEffectScope to CoreTextFieldKt.t. Any
 * other mode passes it as LayoutCoordinates to TextFieldSelectionManager.b. Both calls receive the
 * stored manager, and their results are returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class SelectionCallback implements Function1 {

    public final TextFieldSelectionManager selectionManager;
    public final int mode;

    public SelectionCallback(TextFieldSelectionManager textFieldSelectionManager, int mode) {
        this.selectionManager = textFieldSelectionManager;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.mode;
        TextFieldSelectionManager q3WindowCapabilities = this.selectionManager;
        switch (i) {
            case 0:
                // The argument must be a DisposableEffectScope in mode 0 and LayoutCoordinates
                // otherwise, or the cast throws.
                return CoreTextFieldKt.t(q3WindowCapabilities, (DisposableEffectScope) value);
            default:
                return TextFieldSelectionManager.b(q3WindowCapabilities, (LayoutCoordinates) value);
        }
    }
}
