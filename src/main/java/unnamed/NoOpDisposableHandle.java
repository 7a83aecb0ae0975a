/*
 * Shared handle that does nothing on dispose, has no parent, and returns false for child
 * cancellation, so it can stand wherever a handle is required but nothing has to be released.
 */
package unnamed;

public final class NoOpDisposableHandle implements Disposable, ChildHandle {
    public static final NoOpDisposableHandle INSTANCE = new NoOpDisposableHandle();

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final CoroutineJob getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
