package unnamed

import android.util.Log

/**
 * The app's log level (see [Constants.logLevel]) and a warning log.
 */
object AppLog {
    @JvmField
    var level: Int = Constants.logLevel

    @JvmStatic
    fun log(msg: String) {
        Log.w("AppLog", msg)
    }
}
