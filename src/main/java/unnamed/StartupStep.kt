package unnamed

/**
 * The steps the start activity hands to StartupUiUpdater; the order is the ordinal it switches on.
 */
enum class StartupStep {
    START,
    LOW_STORAGE,
    SECONDARY_STORAGE
}
