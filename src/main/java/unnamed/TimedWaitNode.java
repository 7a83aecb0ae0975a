/*
 * Keeps timeout nodes in a singly linked queue guarded by one static lock. state is 0 when idle
 * and 1 when queued, and a state of 2, set elsewhere, makes tryRemove return true. Calls to
 * enqueue are paired with tryRemove, and enqueueing again without a removal throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TimedWaitNode extends TimeoutBase {
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final Condition condition;
    public static final long TIMEOUT_MS = 60000L;
    public static final long TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(60000L);
    public static TimedWaitNode head;
    public long deadline;
    public TimedWaitNode next;
    public int state;

    static {
        Condition newCondition = LOCK.newCondition();
        condition = newCondition;
    }

    public final void enqueue() {
        long timeout = this.timeoutNanos;
        boolean interruptable = this.hasDeadline;
        // With no timeout and no deadline nothing is scheduled and state stays 0, so a later
        // tryRemove returns false without touching the queue.
        if (timeout == 0 && !interruptable) {
            return;
        }
        LOCK.lock();
        try {
            if (this.state != 0) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.state = 1;
            TimeoutScheduler.schedule(this, timeout, interruptable);

        } finally {
            LOCK.unlock();
        }
    }

    public final boolean tryRemove() {
        LOCK.lock();
        try {
            int oldState = this.state;
            this.state = 0;
            if (oldState == 1) {
                // head itself is never compared, only its successors, so it acts as a sentinel and
                // the node must sit somewhere after it; reaching the end throws.
                TimedWaitNode it = head;

                while (true) {
                    if (it == null) {
                        throw new IllegalStateException("node was not found in the queue");
                    }
                    TimedWaitNode next = it.next;
                    if (next == this) {
                        break;
                    }
                    it = next;
                }

                it.next = this.next;
                this.next = null;
                // false means the node was taken out while still queued; true comes only when the
                // state was 2.
                return false;
            }
            return oldState == 2;
        } finally {
            LOCK.unlock();
        }
    }

    public void onExpired() {
    }

}
