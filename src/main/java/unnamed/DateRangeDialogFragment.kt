/*
 * Shows a dialog with start and end date fields and holds the chosen range as two timestamps. The
 * timestamps start from the fragment arguments and are replaced by results from the date pickers.
 * onCreate reads the arguments and builds the formatter before onCreateDialog inflates and fills
 * the fields. onActivityResult sends each returned timestamp, by request code, to one field.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class DateRangeDialogFragment : DialogFragment() {

    /**
     * Start of the range. It is 0 when the "start_ts" argument is absent, and a start picker
     * result overwrites it.
     */
    var startTimestamp = 0L
    var endTimestamp = 0L

    lateinit var tvDateStart: TextView
    lateinit var tvDateEnd: TextView
    lateinit var dateUtils: DateFormats2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        // A missing "data_ts" extra yields 0, and that 0 then replaces the stored timestamp.
        val dataTS = data!!.getLongExtra("data_ts", 0)
        // request codes of the start and end date pickers
        if (requestCode == 169) {
            startTimestamp = dataTS
            setDateText(tvDateStart, dataTS)
        } else if (requestCode == 170) {
            endTimestamp = dataTS
            setDateText(tvDateEnd, dataTS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimestamp = arguments?.getLong("start_ts") ?: 0L
        endTimestamp = arguments?.getLong("end_ts") ?: 0L
        // Must be built here, before onCreateDialog calls setDateText, because setDateText reads
        // dateUtils.
        dateUtils = DateFormats2(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = requireActivity()

        val alertBuilder = AlertDialog.Builder(act)

        val contentView = act.layoutInflater.inflate(R.layout.dlg_item_select_by_date, null, false)

        tvDateStart = contentView.findViewById(R.id.tv_date_start)
        tvDateEnd = contentView.findViewById(R.id.tv_date_end)

        // The fields first show the argument values. onActivityResult later updates both the text
        // and the stored timestamp.
        setDateText(tvDateStart, startTimestamp)
        tvDateStart.setOnClickListener(DateFieldClickListener(this, 0))

        setDateText(tvDateEnd, endTimestamp)
        tvDateEnd.setOnClickListener(DateFieldClickListener(this, 1))

        alertBuilder.setView(contentView)
        alertBuilder.setTitle("Specify a range")
        alertBuilder.setPositiveButton(android.R.string.ok, ExitDialogButtonListener(this, 7))
        return alertBuilder.create()
    }

    fun setDateText(view: TextView, ts: Long) {
        view.text = dateUtils.formatDate(ts)
    }
}
