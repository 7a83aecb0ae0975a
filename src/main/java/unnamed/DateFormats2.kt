package unnamed

import android.content.Context
import java.text.DateFormat
import java.util.Date

/**
 * Date and time texts in the device's date and time settings, and a medium date in the default
 * locale.
 */
class DateFormats2(context: Context) {
    private val dateFormat = android.text.format.DateFormat.getMediumDateFormat(context)
    private val timeFormat = android.text.format.DateFormat.getTimeFormat(context)

    fun formatDate(ms: Long): String = dateFormat.format(Date(ms))

    fun formatTime(ms: Long): String = timeFormat.format(Date(ms))

    fun format(ms: Long): String {
        val date = Date(ms)
        return dateFormat.format(date) + " " + timeFormat.format(date)
    }

    companion object {
        @JvmField
        val DATE_FORMAT: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

        fun formatDate(ms: Long): String = DATE_FORMAT.format(Date(ms))
    }
}
