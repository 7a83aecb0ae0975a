/*
 * Wraps two zero-argument callbacks into a function over a text context menu session. It forwards
 * primary, secondary and the session to SelectionManager_androidKt.k when kind is 0 and to
 * TextFieldSelectionManager_androidKt.a otherwise.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

public final class TextContextMenuAdapter implements Function1 {
    public final int kind;
    public final Function0 primary;
    public final Function0 secondary;

    public TextContextMenuAdapter(Function0 primary, Function0 secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Function0 function0 = this.secondary;
        // The argument must be a TextContextMenuSession or null; any other type throws
        // ClassCastException before either target runs.
        TextContextMenuSession textContextMenuSession = (TextContextMenuSession) arg;
        switch (kind) {
            case 0:
                return SelectionManager_androidKt.k(this.primary, function0, textContextMenuSession);
            default:
                return TextFieldSelectionManager_androidKt.a(this.primary, function0, textContextMenuSession);
        }
    }
}
