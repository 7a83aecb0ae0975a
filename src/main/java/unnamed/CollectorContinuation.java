/*
 * Continuation frame that records the result it is resumed with and calls the owner's emit again
 * with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorContinuation extends ContinuationImpl {
    public Object value;
    public int labelBits;
    public final FlowCollector owner;

    public CollectorContinuation(FlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets only the sign bit of labelBits and leaves the other bits as they were.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
