package unnamed

/**
 * The app's log level (see [Constants.logLevel]).
 */
object DebugConfig {
    @JvmField
    var level: Int = Constants.logLevel
}
