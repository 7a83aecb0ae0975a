/*
 * Semantics callback for a navigation drawer. invoke casts its argument to a
 * SemanticsPropertyReceiver and passes it, with the captured label, drawer state and coroutine
 * scope, to a NavigationDrawerKt helper: o for actionId 0 and q for any other id.
 */
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class DrawerSemanticsAction implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int actionId;

    public final String label;

    public final DrawerState drawerState;

    public final CoroutineScope scope;

    /**
     * The id comes last, so one class serves both drawer semantics variants.
     */
    public DrawerSemanticsAction(String str, DrawerState drawerState, CoroutineScope coroutineScope, int i) {
        this.actionId = i;
        this.label = str;
        this.drawerState = drawerState;
        this.scope = coroutineScope;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object p1) {
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p1;
        switch (this.actionId) {
            case 0:
                return NavigationDrawerKt.o(this.label, this.drawerState, this.scope, receiver);
            default:
                return NavigationDrawerKt.q(this.label, this.drawerState, this.scope, receiver);
        }
    }
}
