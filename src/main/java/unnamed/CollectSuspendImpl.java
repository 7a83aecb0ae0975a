/*
 * Resumption point for a suspended collect on flow: invokeSuspend stores the delivered result,
 * sets the sign bit of label, and calls flow.collect again with null and this continuation.
 */
package unnamed;

public final class CollectSuspendImpl extends ResumableContinuation {
    public Object result;

    public int label;

    public ValueCollector owner;

    public final ScopedFlow flow;

    public CollectSuspendImpl(ScopedFlow flow, CoroutineContinuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }

}
