/*
 * Builds the battery optimization warning as an alert dialog with a message, a neutral button and
 * a positive button. Each button gets its own DialogClickListener, built from the hosting
 * activity, this fragment and a distinct number: 0 for the neutral button and 1 for the positive
 * one.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Fragment to show a dialog to inform the user about battery optimization settings
 */
class BatteryOptimizationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.warning_battery_optimization)
        // The neutral label depends on a boolean resource: builds where it is true show apply, all
        // others show open settings.
        builder.setNeutralButton(
            if (activity.resources.getBoolean(R.bool.hasRequestIgnoreBatteryOptimizationPermission)) R.string.apply else R.string.open_settings,
            DialogClickListener(activity, this, 0)
        )
        builder.setPositiveButton(
            R.string.continue_anyway,
            DialogClickListener(activity, this, 1)
        )

        return builder.create()
    }
}
