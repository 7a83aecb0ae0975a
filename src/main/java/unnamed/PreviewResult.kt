package unnamed

/**
 * The answer of an HTTP request: the body as text, or the error when there is none.
 */
class PreviewResult(@JvmField val body: String?, @JvmField val error: Throwable?)
