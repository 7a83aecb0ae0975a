/*
 * Deferred boolean check on a backdrop scaffold state with a coroutine scope, choosing between two
 * BackdropScaffoldKt helpers by kind: 0 calls r and any other value calls o. The boolean is boxed
 * and returned from invoke.
 */
package unnamed;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;

public final class BackdropStateCheck implements ComposeNodeFactory {
    public final int kind;
    public final BackdropScaffoldState state;
    public final ch0 scope;

    public BackdropStateCheck(BackdropScaffoldState backdropScaffoldState, ch0 coroutineScope, int i) {
        this.kind = i;
        this.state = backdropScaffoldState;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ch0 coroutineScope = this.scope;
        BackdropScaffoldState backdropScaffoldState = this.state;
        boolean result;
        switch (i) {
            case 0:
                result = BackdropScaffoldKt.r(backdropScaffoldState, coroutineScope);
                break;
            default:
                result = BackdropScaffoldKt.o(backdropScaffoldState, coroutineScope);
                break;
        }
        return result;
    }
}
