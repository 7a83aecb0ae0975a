package unnamed

import android.util.Log

/**
 * Throws for states the code does not handle; [warn] only logs.
 */
object Diagnostics {

    @JvmStatic
    fun report(vararg parts: Any?): Nothing = throw IllegalStateException(parts.joinToString(""))

    @JvmStatic
    fun fail(vararg parts: Any?): Nothing = throw IllegalArgumentException(parts.joinToString(""))

    @JvmStatic
    fun reportInvalid(vararg parts: Any?): Nothing = throw IllegalArgumentException(parts.joinToString(""))

    @JvmStatic
    fun reportUnsupported(): Nothing = throw UnsupportedOperationException()

    @JvmStatic
    fun reportMissing(name: String?): Nothing = throw IllegalStateException("Missing: $name")

    @JvmStatic
    fun warn(subject: Any?, msg: String) {
        Log.w("Diagnostics", msg + subject)
    }
}
