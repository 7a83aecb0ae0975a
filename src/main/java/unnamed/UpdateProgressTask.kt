package unnamed

import androidx.core.app.NotificationManagerCompat
import com.miberen.mapapp.download.ADownloadService
import com.miberen.mapapp.download.ARequest

/**
 * Runs on the main thread: status 1 updates the progress notification, status 0 ends the
 * download (notification removed, completion broadcast).
 */
class UpdateProgressTask(
    private val service: ADownloadService,
    private val request: ARequest,
    private val done: Long,
    private val total: Long,
    private val status: Int
) : Runnable {

    override fun run() {
        val nm = NotificationManagerCompat.from(service)
        if (status == 0) {
            if (request.showNotification) nm.cancel(123)
            ADownloadService.broadcastComplete(service, request)
        } else if (request.showNotification) {
            val percent = if (total > 0) (done * 100 / total).toInt() else 0
            try {
                nm.notify(123, service.buildProgressNotification(request, percent))
            } catch (e: SecurityException) {
                // notifications not permitted
            }
        }
    }
}
