package unnamed

import java.net.HttpURLConnection
import java.net.URL

/**
 * Small helpers for server addresses.
 */
object UrlUtils {
    /** The base address with the path appended. */
    @JvmStatic
    fun join(base: String, path: String): String = base + path

    /**
     * The charset that the Content-Type of the answer at url names; without one, the answer is
     * read as UTF-8.
     */
    @JvmStatic
    fun getCharset(url: URL): String {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val contentType = connection.contentType ?: return "UTF-8"
            val charset = contentType.substringAfter("charset=", "").substringBefore(';').trim()
            return charset.ifEmpty { "UTF-8" }
        } finally {
            connection.disconnect()
        }
    }
}
