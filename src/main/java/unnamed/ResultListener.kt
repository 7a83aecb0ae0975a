package unnamed

/**
 * Receives a result pair, or null and a message when there is none.
 */
interface ResultListener {
    fun onResult(result: Pair<*, *>?, message: String?)
}
