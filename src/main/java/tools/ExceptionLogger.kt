package tools

import android.util.Log

/**
 * Writes a caught exception with its stack trace to the log.
 */
object ExceptionLogger {
    @JvmStatic
    fun logException(e: Throwable) {
        Log.e("ExceptionLogger", e.toString(), e)
    }
}
