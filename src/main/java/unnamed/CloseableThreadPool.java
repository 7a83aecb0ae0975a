/*
 * Thread pool executor that can be used in try-with-resources. close shuts the pool down and
 * blocks until it has terminated. submit wraps each command in a TileTask, executes it and returns
 * that wrapper as the Future. resize keeps core and maximum pool size equal.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CloseableThreadPool extends ThreadPoolExecutor implements AutoCloseable {


    public final void resize(int newSize) {
        this.setCorePoolSize(newSize);
        this.setMaximumPoolSize(newSize);
    }

    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean terminated = this.isTerminated();
            if (!terminated) {
                int interrupted = 0;
                this.shutdown();

                while(!terminated) {
                    try {
                        // Waits in one-day steps and repeats until the pool reports termination.
                        terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException ex) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts are
                        // absorbed and the wait goes on.
                        if (interrupted == 0) {
                            this.shutdownNow();
                            interrupted = 1;
                        }
                    }
                }

                // Restores the interrupt flag that catching InterruptedException cleared, so the
                // caller still sees the interrupt.
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final Future submit(Runnable command) {
        // The cast throws ClassCastException for a command that is not a PoolTask.
        TileTask task = new TileTask((PoolTask) command);
        this.execute(task);
        return task;
    }


    public CloseableThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

}
