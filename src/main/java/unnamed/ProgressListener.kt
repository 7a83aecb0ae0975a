package unnamed

/**
 * A progress dialog that is closed once its operation is done.
 */
interface ProgressListener {
    fun dismiss()
}
