package unnamed

/**
 * Told the name of an on-demand module once its install has completed.
 */
fun interface CompletionCallback {
    fun invoke(moduleName: String)
}
