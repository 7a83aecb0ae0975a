/*
 * Continuation for a suspended ThrottleFlowCollector.emit call. On resume it stores the result,
 * sets the sign bit of label while keeping its low bits, and re-enters emit with itself.
 */
package unnamed;

public final class EmitContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final ThrottleFlowCollector collector;

    public EmitContinuation(ThrottleFlowCollector collector, ContinuationRef continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
