/*
 * Starts an activity from its class with a plain intent, and supplies string joins and hash steps;
 * each hash step adds a field's hash to the running value, then multiplies by the factor.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * Starts an activity of this app without extras, and the string and hash pieces the data classes
 * share.
 */
object ActivityLauncher {

    @JvmStatic
    fun launch(context: Context, activityClass: Class<*>) {
        context.startActivity(Intent(context, activityClass))
    }

    @JvmStatic
    fun start(context: Context, activityClass: Class<*>) {
        launch(context, activityClass)
    }

    @JvmStatic
    fun concat(a: String, b: String): String = a + b

    /**
     * For example first 3, second 4, prefix "(", middle ",", suffix ")" gives "(3,4)".
     */
    @JvmStatic
    fun concat(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix

    @JvmStatic
    fun joinFields(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix

    /**
     * A null part comes out as the text "null".
     */
    @JvmStatic
    fun buildMessage(a: String?, b: String?, c: String?, d: String?, e: String?): String = "$a$b$c$d$e"

    @JvmStatic
    fun appendAndBuild(value: Long, suffix: String, sb: StringBuilder): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * Value 5, hash 1, factor 31 gives (1 + 5) * 31 = 186.
     */
    @JvmStatic
    fun combineHash(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor

    @JvmStatic
    fun hashLong(hash: Int, factor: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * factor
}
