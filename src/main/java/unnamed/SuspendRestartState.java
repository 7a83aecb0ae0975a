/*
 * Keeps resume state for a call to uw.c: on resume it saves the result, sets the sign bit of
 * label, and calls uw.c again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendRestartState extends ContinuationImpl {
    public int label;
    public Object result;

    public SuspendRestartState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return uw.c(null, this);
    }
}
