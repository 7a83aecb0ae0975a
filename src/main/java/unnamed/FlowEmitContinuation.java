/*
 * Continuation for a suspended emit on the held collector. On resume it stores the result, sets
 * the top bit of savedValue, and calls collector.emit(null, this) again, returning whatever that
 * call returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    public int savedValue;
    public Object value;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.savedValue |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

    public FlowEmitContinuation(final FlowCollector collector, final Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }
}
