/*
 * Passes every query and setting straight to a replaceable delegate timeout and holds no timing
 * state of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.io.InterruptedIOException;

/**
 * A timeout that forwards methods to another timeout.
 */
public final class ForwardingTimeout extends Timeout {
    /**
     * Public and mutable, so the target can be swapped, and every later call goes to the new
     * delegate.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    /**
     * Timeout in milliseconds.
     */
    @NotNull
    @Override
    public final Timeout timeout(long timeout) {
        // Returns what the delegate returns, not this wrapper, so chained calls continue on the
        // delegate.
        return this.delegate.timeout(timeout);
    }

    @NotNull
    @Override
    public final Timeout deadline(long deadlineNanoTime) {
        return this.delegate.deadline(deadlineNanoTime);
    }

    @NotNull
    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @NotNull
    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        // Any exception comes from the delegate's own check.
        this.delegate.throwIfReached();
    }
}
