/*
 * Resumes a suspended collect call. invokeSuspend stores the resumed value in result, marks the
 * label and re-enters collector.collect with a null first argument and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {


    public Object result;
    public int label;
    public final CollectingFlow collector;
    public Object savedState;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the continuation as resumed
        label |= Integer.MIN_VALUE;
        return collector.collect(null, this);
    }

    public FlowCollectContinuation(CollectingFlow collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }
}
