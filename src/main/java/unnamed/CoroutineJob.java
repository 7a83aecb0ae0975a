/*
 * Declares a job that can be started, queried for activity, cancelled with a
 * CancellationException, linked to child jobs, given completion or cancellation callbacks, and
 * joined through a continuation argument.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ComposedPair {
    void cancel(CancellationException cancellationException);

    CancellationException getCancellationException();

    CompletionHandle invokeOnCompletionWithOptions(boolean z, boolean z2, CompletionCallback completionCallback);

    boolean isActive();

    boolean start();

    ChildLink attachChild(DeferredJob deferredJob);

    CompletionHandle invokeOnCancellation(q51 function1);

    Object join(gf0 continuation);
}
