/*
 * A UI update run after a bulk map download ends. It shows a details message, sets the activity's
 * restart state and refreshes its options menu. On success it marks the progress view finished,
 * opens the cached-maps list and closes the progress screen. On failure it shows the share of
 * items handled as a percentage. Each view it uses is a late-initialised field that throws if it
 * was never set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.widget.TextView;

import com.miberen.germany.R;
import com.miberen.mapapp.BulkDownloadProgressActivity;
import com.miberen.mapapp.BulkDownloadProgressView;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask;
import com.miberen.mapapp.views.CCirculaProgressView;
import kotlin.text.StringsKt;

public final class DownloadFinishedRunnable implements Runnable {

    public final String details;
    public final BulkDownloadProgressActivity activity;
    public final boolean success;
    public final AbstractCacheMapLongRunningTask task;

    public DownloadFinishedRunnable(String details, BulkDownloadProgressActivity bulkDownloadProgressActivity, boolean success, AbstractCacheMapLongRunningTask abstractCacheMapLongRunningTask) {
        this.details = details;
        this.activity = bulkDownloadProgressActivity;
        this.success = success;
        this.task = abstractCacheMapLongRunningTask;
    }

    @Override
    public final void run() {
        String details = this.details;
        BulkDownloadProgressActivity activity = this.activity;
        boolean success = this.success;
        // Non-blank details are shown as given. Null or blank details fall back to a fixed success
        // or error message.
        if (details != null && !StringsKt.isBlank(details)) {
            TextView detailsView = activity.detailsView;
            if (detailsView == null) {
                // This call always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("tvDetails");
                throw null;
            }
            detailsView.setText(details);
        } else {
            TextView detailsView = activity.detailsView;
            if (detailsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDetails");
                throw null;
            }
            detailsView.setText(success ? R.string.op_finished_successfully : R.string.op_finished_with_errors);
        }
        RestartMode disabled = RestartMode.DISABLED;
        AbstractCacheMapLongRunningTask task = this.task;
        // Restart is offered only for a failed run whose task has a cache id other than -1. A
        // success, or an id of -1, gives DISABLED.
        activity.setState(!success && task.getCacheId() != -1L ? RestartMode.RESTART : disabled);
        // Asks Android to rebuild the options menu now that the state has changed.
        activity.invalidateOptionsMenu();
        if (success) {
            BulkDownloadProgressView progressView = activity.progressView;
            if (progressView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bulkDownloadProgressView");
                throw null;
            }
            progressView.finished = true;
            progressView.invalidate();
            Intent intent = new Intent(activity, JPCCachedMapsListActivity.class);
            // The extra is added only for a real cache id, so -1 is never passed on to the list
            // screen.
            if (task.getCacheId() != -1L) {
                intent.putExtra("selected_blkDlId", task.getCacheId());
            }
            activity.startActivity(intent);
            // Closes the progress screen once the list activity has been started.
            activity.finish();
            return;
        }
        // Skipped items count as handled. For example, 30 downloaded plus 10 skipped of 80 gives
        // 50.0. The cast makes this a double division, so a total of 0 gives Infinity or NaN
        // rather than an exception.
        double percent = (double) (task.getDownloadedCount() + task.getSkippedCount()) / task.getTotalCount() * 100.0;
        CCirculaProgressView progressField = activity.dfProgressView;
        if (progressField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dfProgress");
            throw null;
        }
        CircularProgressValueView valueView = (CircularProgressValueView) progressField.getValueView();
        valueView.setCurrentProgress(percent);
        valueView.invalidate();
    }
}
