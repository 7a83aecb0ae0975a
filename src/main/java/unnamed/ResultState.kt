package unnamed

/**
 * Outcome of a wizard page's confirm step: whether it may go on, the value it hands on, and
 * abort when the wizard can't go on from this page at all.
 */
data class ResultState<T>(val success: Boolean, val value: T? = null, val abort: Boolean = false)
