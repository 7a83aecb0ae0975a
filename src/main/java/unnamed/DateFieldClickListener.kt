package unnamed

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import java.util.Calendar

/**
 * Date fields of [DateRangeDialogFragment]: 0 start, 1 end. Opens a date picker on the field's
 * date; the chosen day comes back through the fragment's onActivityResult (169 start, 170 end) as
 * "data_ts".
 */
class DateFieldClickListener(private val fragment: DateRangeDialogFragment, private val field: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = if (field == 0) fragment.startTimestamp else fragment.endTimestamp
        DatePickerDialog(v.context, { _, year, month, day ->
            cal.set(year, month, day)
            fragment.onActivityResult(if (field == 0) 169 else 170, Activity.RESULT_OK,
                Intent().putExtra("data_ts", cal.timeInMillis))
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }
}
