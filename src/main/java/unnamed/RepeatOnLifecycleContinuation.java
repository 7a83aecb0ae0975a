/*
 * Keeps the state of LifecycleAwaiter.awaitStarted across suspensions: invokeSuspend records the
 * resumed result, sets the sign bit of label, and calls awaitStarted again with this continuation.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Continuation state of {@link LifecycleAwaiter#awaitStarted}.
 */
public final class RepeatOnLifecycleContinuation extends BaseContinuation {
    public Lifecycle lifecycle;
    public CacheRef flowCollector;
    public Object result;
    public int label;

    public RepeatOnLifecycleContinuation(ResumableContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return LifecycleAwaiter.awaitStarted(null, this);
    }
}
