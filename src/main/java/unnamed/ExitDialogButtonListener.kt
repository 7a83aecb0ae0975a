package unnamed

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

/**
 * Positive buttons of several dialogs, told apart by kind: 0 background location asks for the
 * permission under the dialog's request code, 7 the date range hands start_ts/end_ts to the target
 * fragment, 9 the multi-choice list hands the checked rows (their return values, else positions) to
 * the target fragment or activity, 10 power save opens the battery usage settings.
 */
class ExitDialogButtonListener(private val fragment: DialogFragment, private val kind: Int) :
    DialogInterface.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val f = fragment as BackgroundLocationDialog
                ActivityCompat.requestPermissions(f.requireActivity(), arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), f.reqCode)
            }
            7 -> {
                val f = fragment as DateRangeDialogFragment
                f.targetFragment?.onActivityResult(f.targetRequestCode, Activity.RESULT_OK,
                    Intent().putExtra("start_ts", f.startTimestamp).putExtra("end_ts", f.endTimestamp))
            }
            9 -> {
                val f = fragment as MultiChoiceDialogFragment
                val checked = (dialog as AlertDialog).listView.checkedItemPositions
                val rows = (0 until checked.size()).filter { checked.valueAt(it) }.map { checked.keyAt(it) }
                val ids = IntArray(rows.size) { f.returnValues?.get(rows[it]) ?: rows[it] }
                val listener = f.targetFragment as? SelectionCallback2 ?: f.activity as? SelectionCallback2
                listener?.onSelectionChosen(f.action, ids)
            }
            10 -> try {
                fragment.startActivity(Intent("android.intent.action.POWER_USAGE_SUMMARY"))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
