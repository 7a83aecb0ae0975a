package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback with one argument whose body is chosen by actionId. The ids the app uses (11 and 19 to
 * 22) are map view callbacks that do nothing; the library lambdas that R8 merged into this class
 * are the real library's own.
 */
public final class ComposeCallbackDispatcher implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int actionId;

    public ComposeCallbackDispatcher(int callbackActionId) {
        this.actionId = callbackActionId;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        // Map view callback that does nothing.
        return Unit.INSTANCE;
    }
}
