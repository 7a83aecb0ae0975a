/*
 * Adapts static helpers of AndroidTextContextMenuToolbarProvider to the single-argument q51
 * interface. The kind chosen at construction picks the helper, and the stored provider is passed
 * first on each call.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.DisposableEffectScope;

public final class ContextMenuLambda implements q51 {
    public final int kind;
    public final AndroidTextContextMenuToolbarProvider provider;

    public ContextMenuLambda(AndroidTextContextMenuToolbarProvider provider, int n) {
        this.kind = n;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        AndroidTextContextMenuToolbarProvider object2 = this.provider;
        // Kinds 1 and 2 call their helpers directly, kind 0 falls out of the switch to the call
        // below, and any other kind takes the default branch. The argument is cast to
        // DisposableEffectScope for the default and to ComposeNodeFactory for kind 0, so a wrong
        // type throws ClassCastException.
        switch (n) {
            default: {
                return AndroidTextContextMenuToolbarProvider_androidKt.c(object2, (DisposableEffectScope)object);
            }
            case 2: {
                return AndroidTextContextMenuToolbarProvider.f(object2, object);
            }
            case 1: {
                return AndroidTextContextMenuToolbarProvider.c(object2, object);
            }
            case 0: 
        }
        return AndroidTextContextMenuToolbarProvider.h(object2, (ComposeNodeFactory)object);
    }
}
