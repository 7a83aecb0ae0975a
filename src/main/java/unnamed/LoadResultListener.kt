package unnamed

/**
 * Receives the outcome of a load (status and message in [i1]), e.g. of the billing state.
 */
interface LoadResultListener {
    fun onLoadResult(result: i1)
}
