package unnamed;

/**
 * Task run through a CancellableFutureTask: cancel() sets cancelled, which the task checks while it
 * runs. target is the request it works on and names the task in toString.
 */
public abstract class CancellableRunnable implements Runnable {
    public volatile boolean cancelled;
    public final Object target;

    protected CancellableRunnable(Object target) {
        this.target = target;
    }
}
