/*
 * Completion handler that resumes its continuation with Unit from onFailure; isCancellable reports
 * false.
 */
package unnamed;

import kotlin.Unit;


public final class CancellableResumer extends JobCompletionHandler
{
    public CancellableResumer(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The throwable is dropped, and the continuation resumes normally, never with an
        // exception.
        continuation.resumeWith(Unit.INSTANCE);
    }

    public final ResumableContinuation continuation;
}
