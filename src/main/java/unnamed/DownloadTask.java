/*
 * Runnable that pushes download state to the UI. Mode 0 reports completion and any other mode
 * reports progress. Both modes update each DownloadProgressDialog in the service's queuedRequests
 * with the downloaded and total counts. When the request asks for notifications, both also post
 * notification id 123, so the finished notification replaces the progress one.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.download.ADownloadService;
import com.miberen.mapapp.download.ARequest;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadTask implements Runnable {
    public final int mode;
    public final long total;
    public final ARequest request;
    public final ADownloadService service;
    public final long downloaded;

    public DownloadTask(ADownloadService aDownloadService, ARequest aRequest, long downloadedCount, long totalCount, int requestMode) {
        this.mode = requestMode;
        this.service = aDownloadService;
        this.request = aRequest;
        this.downloaded = downloadedCount;
        this.total = totalCount;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long totalCount = this.total;
        long downloadedCount = this.downloaded;
        ARequest aRequest = this.request;
        ADownloadService aDownloadService = this.service;
        switch (mode) {
            case 0:
                Iterator it = aDownloadService.queuedRequests.iterator();
                it.getClass();
                // Each queued dialog is first given the final counts. Then either its activity
                // finishes at once, when finishOnDownloadFinish is set, or a DeferredActionRunner
                // is posted on its tvPgr0 view to run 1000 ms later.
                while (it.hasNext()) {
                    Object next = it.next();
                    next.getClass();
                    DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) next;
                    downloadProgressDialog.updateProgress(downloadedCount, totalCount);
                    if (downloadProgressDialog.finishOnDownloadFinish) {
                        Activity activity = downloadProgressDialog.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        View view = downloadProgressDialog.tvPgr0;
                        if (view != null) {
                            view.postDelayed(new DeferredActionRunner(downloadProgressDialog, 0), 1000L);
                        } else {
                            // A dialog whose tvPgr0 was never set throws here and stops the loop
                            // for the remaining dialogs.
                            Intrinsics.throwUninitializedPropertyAccessException("tvPgr0");
                            throw null;
                        }
                    }
                }
                // The finished notification is cancelled when tapped, and it opens contentIntent
                // only when the request supplied one.
                if (aRequest.showNotification) {
                    PendingIntent pendingIntent = aRequest.contentIntent;
                    NotificationCompat.Builder priority = new NotificationCompat.Builder(aDownloadService, "ADownloadService").setSmallIcon(R.drawable.ic_fb_web).setContentTitle(aDownloadService.getString(R.string.finished)).setContentText(aRequest.title).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    priority.setAutoCancel(true);
                    priority.getClass();
                    if (pendingIntent != null) {
                        priority.setContentIntent(pendingIntent);
                    }
                    Notification build = priority.build();
                    build.getClass();
                    // Id 123 is also used by the progress notification below, so posting here
                    // replaces it rather than adding a second one.
                    NotificationManagerCompat.from(aDownloadService).notify(123, build);
                    return;
                }
                return;
            default:
                // In progress mode the dialogs only receive the counts, with no finishing or
                // deferred action.
                Iterator it2 = aDownloadService.queuedRequests.iterator();
                it2.getClass();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    next2.getClass();
                    ((DownloadProgressDialog) next2).updateProgress(downloadedCount, totalCount);
                }
                if (aRequest.showNotification) {
                    // The percentage is computed in double and truncated by the int cast: 37 of
                    // 200 gives 0.185 * 100 = 18.5, shown as 18. A total of zero gives NaN or
                    // infinity, which the cast turns into 0 or Integer.MAX_VALUE.
                    Notification buildProgressNotification = aDownloadService.buildProgressNotification(aRequest, (int) (((double) downloadedCount / totalCount) * 100.0d));
                    NotificationManagerCompat.from(aDownloadService).notify(123, buildProgressNotification);
                    return;
                }
                return;
        }
    }
}
