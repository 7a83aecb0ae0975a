package unnamed

/**
 * The outcome of fetching one test tile of a custom online layer: the tile URL, the server's
 * response message and code, and whether the answer decoded as an image. A failed fetch keeps the
 * URL (or the error message) and the exception; the empty form means no URL could be built.
 */
class TileUrlCheckResult(
    val url: String? = null,
    val message: String? = null,
    val responseCode: Int = -1,
    val isImage: Boolean = false,
    val error: Exception? = null
) {
    constructor(url: String, error: Exception) : this(url, null, -1, false, error)
}
