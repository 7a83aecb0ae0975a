/*
 * A runnable that resumes a delegating continuation with the state given by takeState, running
 * under that continuation's thread context. Subclasses supply getContinuation and takeState, and
 * may override how a state splits into failure or success and what happens on cancellation. run
 * picks one of three resumptions: the job's cancellation, the state's exception, or its successful
 * value. It restores the thread context afterwards and sends any throwable to the context's
 * exception handler, wrapping all but DispatchFailure as an InternalCoroutineError.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends PointerTask {
    /**
     * Modes 1 and 2 make run check the caller's job for cancellation before resuming; any other
     * value skips that check.
     */
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super((long) 0, false);
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getContinuation();

    /**
     * Only a CompletedExceptionally state yields a throwable, its cause; any other state, null
     * included, gives null, and run then treats it as success.
     */
    public Throwable getExceptionalResult(Object it) {
        CompletedExceptionally completedExceptionally = it instanceof CompletedExceptionally ? (CompletedExceptionally) it : null;
        if (completedExceptionally != null) {
            return completedExceptionally.cause;
        }
        return null;
    }

    public Object getSuccessfulResult(Object it) {
        return it;
    }

    public void onCancellation(CancellationException cause) {
    }

    /**
     * Reports an exception thrown while running this task to the continuation's context.
     */
    public final void handleFatalException(Throwable th) {
        // The wrapper names this task in its message and keeps th as the cause, so the handler
        // sees both.
        InternalCoroutineError exception = new InternalCoroutineError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
        Continuation2 context = getContinuation().getContext();
        ServiceLocator.handleException(context, exception);
    }

    public abstract Object takeState();

    @Override
    public final void run() {
        Object successfulResult;
        try {
            if (false) {
                throw (DispatchFailure) null;
            }

            Continuation continuation = getContinuation();
            // getClass acts only as a null check; the cast below throws ClassCastException for any
            // other continuation type, which run reports as fatal.
            continuation.getClass();
            DelegatingContinuation dispatched = (DelegatingContinuation) continuation;
            Continuation delegate = dispatched.delegate;
            Object obj = dispatched.threadState;
            Continuation2 context = delegate.getContext();
            // The returned value is what restoreThreadContext needs later to undo this change, so
            // it is kept for the finally block.
            Object currentValue = BoundingBoxKt.updateThreadContext(context, obj);
            XmlEscaper b = BoundingBoxKt.noThreadElements;
            UndispatchedCompletion updateThreadContext = null;
            // With thread elements present, a resume stack frame may take over restoring; its
            // clearThreadContext answer decides in finally.
            if (currentValue != b) {
                updateThreadContext = LocationUtils.findStackFrameForResume(delegate, context, currentValue);
            }
            try {
                Continuation2 callerContext = delegate.getContext();
                Object takenState = takeState();
                Throwable exceptionalResult = getExceptionalResult(takenState);
                CoroutineJob coroutineJob = null;
                // The job is looked up only for a non-failed state in a cancellable mode, so an
                // exceptional state is never replaced by a cancellation.
                if (exceptionalResult == null) {
                    int mode = this.resumeMode;
                    boolean cancellable = false;
                    if (mode == 1 || mode == 2) cancellable = true;
                    if (cancellable) {
                        coroutineJob = (CoroutineJob) callerContext.get(ContinuationRunner.jobKey);
                    }
                }
                // An inactive job wins over the state: onCancellation runs first, then the
                // delegate resumes with the job's cancellation exception as a failure.
                if (coroutineJob != null && !coroutineJob.isActive()) {
                    CancellationException cancellationException = coroutineJob.getCancellationException();
                    onCancellation(cancellationException);
                    delegate.resumeWith(KotlinSupport.createFailure(cancellationException));
                } else if (exceptionalResult != null) {
                    delegate.resumeWith(new FailureResult(exceptionalResult));
                } else {
                    successfulResult = getSuccessfulResult(takenState);
                    delegate.resumeWith(successfulResult);
                }
            } finally {
                // Restores the thread context unless the completion reports it still owns it, so
                // the thread is left as found even when resumeWith throws.
                if (updateThreadContext == null || updateThreadContext.clearThreadContext()) {
                    BoundingBoxKt.restoreThreadContext(context, currentValue);
                }
            }
        } catch (DispatchFailure e) {
            // A DispatchFailure carries its own reason, which is reported as is instead of being
            // wrapped as a fatal error.
            ServiceLocator.handleException(getContinuation().getContext(), e.reason);
        } catch (Throwable th) {
            handleFatalException(th);
        }
    }
}
