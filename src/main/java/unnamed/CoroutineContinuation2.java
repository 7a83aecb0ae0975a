/*
 * Holds the suspended locals of BoundingBoxKt.collect and re-enters that function when resumed.
 */
package unnamed;

/**
 * Continuation state of the suspending {@code BoundingBoxKt.collect} call.
 */
public final class CoroutineContinuation2 extends ContinuationFrame {
    public EventCollector collector;
    public CacheRef flow;
    public Object result;
    public int label;

    public CoroutineContinuation2(ContinuationHandle cont) {
        super(cont);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin state-machine marker that the frame is resuming,
        // before calling back into collect with this continuation.
        this.label |= Integer.MIN_VALUE;
        return BoundingBoxKt.collect(null, this);
    }
}
