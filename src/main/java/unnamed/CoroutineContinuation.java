/*
 * Continuation for ExportFileNames.resolve. On resume it stores the result and sets the sign bit
 * of label, then re-enters resolve with null arguments and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public CoroutineContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ExportFileNames.resolve(null, null, this);
    }
}
