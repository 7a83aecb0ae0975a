/*
 * Builds an alert dialog warning about power-save mode. Its positive button continues anyway. The
 * neutral open-settings button is added only when some activity on the device resolves the power
 * usage summary intent.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class PowerSaveDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        requireActivity().let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(R.string.warning_powersave_mode)
            // resolveActivity returns null when no installed app handles the intent, and then the
            // settings button is left out.
            context?.packageManager?.resolveActivity(Intent("android.intent.action.POWER_USAGE_SUMMARY"), 0)?.let { ri ->
                builder.setNeutralButton(
                    R.string.open_settings,
                    ExitDialogButtonListener(
                        this,
                        10
                    )
                )
            }
            builder.setPositiveButton(
                    R.string.continue_anyway,
                ContinueAnywayAction(
                    7,
                    it,
                    this
                )
            )
            return builder.create()
        }
    }
}
