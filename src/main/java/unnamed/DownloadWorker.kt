/*
 * Streams one HTTP response body in 8 KB blocks to the content resolver's output stream for
 * destUri. It reports throttled progress to the service. A non-200 status, cancellation and every
 * exception, including an unwritable destination, end in onDownloadFailed.
 */
package unnamed

import com.miberen.mapapp.download.ADownloadService
import com.miberen.mapapp.download.ARequest
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the request's url into its destination uri on a thread of the download service,
 * reporting progress; setting cancelled stops it at the next block.
 */
class DownloadWorker(private val service: ADownloadService, private val request: ARequest) : Runnable {

    /**
     * Volatile because it is set from another thread while run loops; the loop also checks the
     * request's own flag.
     */
    @Volatile
    var cancelled = false

    override fun run() {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(request.url).openConnection() as HttpURLConnection
            conn.connect()
            // For example, a 404 is reported as "HTTP 404" followed by the server's message.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                service.onDownloadFailed(request, "HTTP " + conn.responseCode + " " + conn.responseMessage)
                return
            }
            // This is -1 when the server sends no length, and it is passed to postProgress
            // unchanged.
            val total = conn.contentLengthLong
            var done = 0L
            val out = service.contentResolver.openOutputStream(request.destUri)
                ?: throw java.io.IOException("Can not write " + request.destUri)
            out.use { os ->
                conn.inputStream.use { input ->
                    val buf = ByteArray(8192)
                    var lastPost = 0L
                    while (true) {
                        if (cancelled || request.cancelled) {
                            service.onDownloadFailed(request, service.getString(com.miberen.germany.R.string.op_cancelled))
                            return
                        }
                        val n = input.read(buf)
                        if (n < 0) break
                        os.write(buf, 0, n)
                        done += n
                        val now = System.currentTimeMillis()
                        // Posts at most once per 500 ms. Because lastPost starts at 0, the first
                        // block always posts.
                        if (now - lastPost >= 500L) {
                            service.postProgress(request, done, total, false)
                            lastPost = now
                        }
                    }
                }
            }
            // The final post, marked done, is reached only after end of stream.
            service.postProgress(request, done, total, true)
        } catch (e: Exception) {
            service.onDownloadFailed(request, e.message ?: e.javaClass.name)
        } finally {
            // Runs on every exit, including the early returns.
            conn?.disconnect()
        }
    }
}
