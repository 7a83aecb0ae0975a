/*
 * A cancellation handler that reports why an awaited deferred job failed.
 */
package unnamed;

public final class AwaitContinuation extends CancelHandler {
    public final DeferredJob deferred;

    public AwaitContinuation(CoroutineRunner coroutineRunner, DeferredJob deferredJob) {
        super(1, coroutineRunner);
        this.deferred = deferredJob;
    }

    @Override // unnamed.CancelHandler
    public final String getDebugName() {
        return "AwaitContinuation";
    }

    @Override // unnamed.CancelHandler
    public final Throwable getFailureCause(DeferredJob deferredJob) {
        // The cause is picked in order: first a completed state's cause if it is not null, then an
        // exceptionally completed state's cause, and only then the cancellation cause of the job
        // passed in, which need not be the stored deferred.
        Object state = this.deferred.getState$internal();
        if (state instanceof CompletedState) {
            Throwable cause = ((CompletedState) state).getCause();
            if (cause != null) {
                return cause;
            }
        }
        if (state instanceof CompletedExceptionally) {
            return ((CompletedExceptionally) state).cause;
        }
        return deferredJob.getCancellationCause();
    }
}
