/*
 * Adapts a generic eight-argument invoke to the context menu composable helper by casting each
 * untyped argument to its expected type, in order.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ContextMenuInvoker implements a61 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8) {
        // Argument positions are fixed, and a wrong type at any position throws
        // ClassCastException.
        return ComposableSingletons$ContextMenuUiKt.b((Modifier) obj, (String) obj2, (Boolean) obj3, (ContextMenuColors) obj4, (v51) obj5, (f51) obj6, (Composer) obj7, (Integer) obj8);
    }
}
