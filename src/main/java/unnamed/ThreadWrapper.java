/*
 * Keeps the Thread passed to its constructor and returns it from the R() override.
 */
package unnamed;

public final class ThreadWrapper extends px0 {
    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread R() {
        return thread;
    }
}
