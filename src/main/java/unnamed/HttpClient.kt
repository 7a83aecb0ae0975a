package unnamed

import android.content.Context
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * GET requests whose answer is read as text. A failed request gives its error instead of a body.
 */
class HttpClient {

    /** timeoutMs 0 keeps the default timeouts. */
    @JvmOverloads
    fun fetch(url: String, timeoutMs: Int = 0): PreviewResult = try {
        val client = if (timeoutMs > 0) {
            shared.newBuilder().callTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS).build()
        } else shared
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) PreviewResult(response.body?.string(), null)
            else PreviewResult(null, IOException("HTTP " + response.code + " " + url))
        }
    } catch (e: Exception) {
        PreviewResult(null, e)
    }

    /** Sends the request and drops the answer. */
    @JvmOverloads
    fun send(url: String, timeoutMs: Int = 0) {
        fetch(url, timeoutMs)
    }

    companion object {
        private val shared = OkHttpClient()

        @JvmStatic
        fun get(context: Context, url: String): PreviewResult = HttpClient().fetch(url)
    }
}
