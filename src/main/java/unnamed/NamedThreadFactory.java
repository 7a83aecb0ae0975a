/*
 * Thread factory that gives every thread it creates the same fixed name and daemon flag, so all
 * threads of an executor built on it share one name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, this.threadName);
        // When daemon is true, these threads do not keep the JVM alive once the other threads end.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
