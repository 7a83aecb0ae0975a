package unnamed;

import android.os.IInterface;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Callback interface of the long-running-task service (descriptor
 * com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback): 1 started, 2 progress, 3 finished.
 */
public interface LongRunningTaskCallback extends IInterface {
    void onTaskStarted(LongRunningTask task);

    void onTaskProgress(String taskClassName, long progress, long max, CharSequence message);

    void onTaskFinished(String taskClassName, String message, boolean success);
}
