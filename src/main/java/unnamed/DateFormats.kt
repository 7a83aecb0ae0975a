package unnamed

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Date formats of the app: the ISO 8601 UTC time stamps of the exchange formats and the local
 * date and time texts shown on screen.
 */
class DateFormats(context: Context) {
    private val dateFormat = android.text.format.DateFormat.getMediumDateFormat(context)
    private val timeFormat = android.text.format.DateFormat.getTimeFormat(context)

    fun getMediumDateTimeString(ctx: Context, ms: Long): String {
        val date = Date(ms)
        return dateFormat.format(date) + " " + timeFormat.format(date)
    }

    companion object {
        @JvmField
        val FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /** Fractional seconds and the character after them. */
        @JvmField
        val FRACTION_PATTERN: Pattern = Pattern.compile("\\.\\d+\\D")

        @JvmField
        val DEFAULT_FORMAT: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

        @JvmField
        val dateTimeFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)

        @JvmStatic
        fun formatTime(ms: Long): String = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(Date(ms))
    }
}
