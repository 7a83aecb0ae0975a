package unnamed

/**
 * Keys for caching per service URL.
 */
object UrlHelper {
    /**
     * The service URL without surrounding blanks and trailing '?', '&' or '/', so that spellings of
     * one service that differ only there share a key.
     */
    @JvmStatic
    fun keyOf(url: String): String = url.trim().trimEnd('?', '&', '/')
}
