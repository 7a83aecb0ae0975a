/*
 * Passes events from a long-running download task to a BulkDownloadProgressActivity. When a task
 * starts, it is attached to the activity. Progress and finish events go through updateProgress,
 * which posts a ProgressUpdateRunnable to the activity's root view, so the UI changes run through
 * that view's message queue. A finish event also posts a DownloadFinishedRunnable and clears the
 * task's progress listener.
 */
package unnamed;

import android.view.View;

import com.miberen.mapapp.BulkDownloadProgressActivity;
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask;
import com.miberen.mapapp.lrt.LongRunningTask;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener extends LongRunningTaskCallbackStub {
    public final BulkDownloadProgressActivity activity;
    public TaskState progressListener;

    public DownloadProgressListener(BulkDownloadProgressActivity bulkDownloadProgressActivity) {
        super();
        this.activity = bulkDownloadProgressActivity;
    }

    @Override
    public final void onTaskFinished(String name, String cacheKey, boolean success) {
        BulkDownloadProgressActivity bulkDownloadProgressActivity = this.activity;
        // Finish events are dropped when the activity is finishing or destroyed, or when it has no
        // current task.
        if (!bulkDownloadProgressActivity.isFinishing() && !bulkDownloadProgressActivity.isDestroyed()) {
            AbstractCacheMapLongRunningTask abstractCacheMapLongRunningTask = bulkDownloadProgressActivity.getCurrentTask();
            if (abstractCacheMapLongRunningTask == null) {
                return;
            }
            // A finish event forces the display to 100 of 100 and passes the success flag through
            // unchanged.
            updateProgress(100L, 100L, success);
            View view = bulkDownloadProgressActivity.rootView;
            if (view != null) {
                view.post(new DownloadFinishedRunnable(cacheKey, bulkDownloadProgressActivity, success, abstractCacheMapLongRunningTask));
                // The progress listener is cleared only after the finished runnable has been
                // posted for this task.
                abstractCacheMapLongRunningTask.setProgressListener((TileProgressListener) null);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
        }
    }

    @Override
    public final void onTaskStarted(LongRunningTask lrt) {
        int i = BulkDownloadProgressActivity.NO_FLAGS;
        this.activity.attachTask(lrt);
    }

    @Override
    public final void onTaskProgress(String name, long progress, long max, CharSequence charSequence) {
        // Intermediate progress is always reported with success set to true.
        updateProgress(progress, max, true);
    }

    public final void updateProgress(long done, long total, boolean success) {
        int i = Constants.DEFAULT;
        BulkDownloadProgressActivity bulkDownloadProgressActivity = this.activity;
        View view = bulkDownloadProgressActivity.rootView;
        // rootView must be set before any event arrives; otherwise an uninitialized-property
        // exception is thrown, not a silent skip.
        if (view != null) {
            view.post(new ProgressUpdateRunnable(bulkDownloadProgressActivity, success, done, total, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
    }
}
