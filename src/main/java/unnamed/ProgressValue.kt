package unnamed

/**
 * Progress of a long running task as the service reports it: [current] of [total] steps, and an
 * optional text shown instead of the counts.
 */
data class ProgressValue(
    @JvmField val current: Int,
    @JvmField val total: Int,
    @JvmField val text: String?
)
