package unnamed

/**
 * What a tile layer does when a tile download fails: keep retrying, or give up at once.
 */
enum class RetryStrategy {
    Endless,
    NoRetry,
}
