package unnamed

import com.miberen.mapapp.download.ADownloadService
import com.miberen.mapapp.download.ARequest

/**
 * Runs on the main thread: the progress goes to the open download dialogs and the notification
 * (DownloadTask); status 0 also ends the download (completion broadcast).
 */
class UpdateProgressTask(
    private val service: ADownloadService,
    private val request: ARequest,
    private val done: Long,
    private val total: Long,
    private val status: Int
) : Runnable {

    override fun run() {
        DownloadTask(service, request, done, total, status).run()
        if (status == 0) ADownloadService.broadcastComplete(service, request)
    }
}
