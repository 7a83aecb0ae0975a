/*
 * Timed node that runs a wrapped RunnableTask. The time value goes to TimedNode, and toString
 * appends the task to the node's own text.
 */
package unnamed;

public final class DelayedRunnable extends TimedNode {
    public final RunnableTask task;

    public DelayedRunnable(long j, RunnableTask runnableTask) {
        super(j);
        this.task = runnableTask;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
