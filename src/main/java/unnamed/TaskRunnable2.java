/*
 * A Runnable whose behaviour is chosen by kind, with payload cast to match. Kinds 0 and 2 set a
 * TextView's text to its current text. Kind 1 rethrows a stored exception. Kind 3 drains a
 * Dispatcher's tasks, timing each one when FINE logging is on. Kind 4 reports a timeout result to
 * an ExecutorClient. Any other kind fails a ButtonTask with that same timeout result.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.gms.internal.play_billing.zzjd;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * Sets kind to 4 with the client as payload; the Preconditions2 argument is not stored.
     */
    public TaskRunnable2(ExecutorClient client, Preconditions2 preconditions) {
        this.kind = 4;
        this.payload = client;
    }

    public TaskRunnable2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                TextView view = (TextView)this.payload;
                view.setText(view.getText());
                return;
            }
            case 1: {
                // The stored exception is wrapped in a RuntimeException and thrown on whatever
                // thread runs this.
                throw new RuntimeException((Exception)this.payload);
            }
            case 2: {
                // Here the TextView is the payload's secondary field, not the payload itself.
                TextView view = (TextView)((ServiceHolder)this.payload).secondary;
                view.setText(view.getText());
                return;
            }
            case 3: {
                while (true) {
                    Dispatcher dispatcher = (Dispatcher)this.payload;
                    Task2 task;
                    synchronized (dispatcher) {
                        // Tasks are taken while holding the dispatcher's monitor; a null task ends
                        // the loop and the run.
                        task = dispatcher.nextTask();
                    }
                    if (task == null) return;
                    TaskSource source = task.source;
                    source.getClass();
                    Dispatcher dispatcher2 = (Dispatcher)this.payload;
                    boolean isFine = Dispatcher.logger.isLoggable(Level.FINE);
                    long start;
                    if (isFine) {
                        start = System.nanoTime();
                        KmlWriter.log(task, source, "starting");
                    } else {
                        // -1 marks that no timing is taken when FINE logging is off.
                        start = -1L;
                    }
                    try {
                        Dispatcher.runTask(dispatcher2, task);
                    } catch (Throwable t) {
                        try {
                            ((ThreadPoolExecutor)dispatcher2.group.executor).execute(this);
                            throw t;
                        } finally {
                            if (isFine) {
                                long elapsed = System.nanoTime() - start;
                                String elapsedStr = KmlWriter.formatDuration(elapsed);
                                String msg = "failed a run in ".concat(elapsedStr);
                                KmlWriter.log(task, source, msg);
                            }
                        }
                    }
                    if (isFine) {
                        long elapsed = System.nanoTime() - start;
                        String elapsedStr = KmlWriter.formatDuration(elapsed);
                        String msg = "finished run in ".concat(elapsedStr);
                        KmlWriter.log(task, source, msg);
                    }
                }
            }
            case 4: {
                ExecutorClient client = (ExecutorClient)this.payload;
                zzjd timeout = zzjd.EXECUTE_ASYNC_TIMEOUT;
                sr error = Defaults.timeoutResult;
                // The client logs code 3 with the shared timeout result before that result is
                // passed to validateHeader.
                client.logResult(3, error, timeout);
                Preconditions2.validateHeader(error);
                return;
            }
            default: {
                ButtonTask task = (ButtonTask)this.payload;
                ExecutorClient client = task.client;
                // The client state is reset to 0 first. The listener is then notified of the
                // timeout, and the task is completed with the same error.
                client.updateState(0);
                zzjd timeout = zzjd.EXECUTE_ASYNC_TIMEOUT;
                sr error = Defaults.timeoutResult;
                client.notifyFailure(task.listener, error, timeout);
                task.complete(error);
                return;
            }
        }
    }
}
