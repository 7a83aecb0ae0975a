/*
 * FutureTask around a CancellableRunnable with a null result. It prints as the runnable's target.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class CancellableFutureTask extends FutureTask {
    public final CancellableRunnable task;

    public CancellableFutureTask(CancellableRunnable task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public final boolean cancel(boolean z) {
        // The runnable's flag is set before normal cancellation, and stays set even when
        // super.cancel returns false because the task already finished.
        this.task.cancelled = true;
        return super.cancel(z);
    }

    @Override
    public final String toString() {
        return this.task.target.toString();
    }
}
