/*
 * Builds an alert dialog whose title and message come from the fragment arguments, or from fixed
 * no-GPS strings when there are none, with one button that opens the system location settings and
 * one that dismisses.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Just a dialog based message to user telling something might not work properly.
 */
class MessageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val args = arguments
        // With arguments, only the keys present are applied, so a bundle lacking both leaves the
        // dialog with neither title nor message.
        if (args == null) {
            builder.setTitle(R.string.dlg_wrn_nogps_title)
            builder.setMessage(R.string.dlg_wrn_nogps_msg)
        } else {
            if (args.containsKey("title")) builder.setTitle(args.getString("title"))
            if (args.containsKey("msg")) builder.setMessage(args.getString("msg"))
        }

        builder.setPositiveButton(R.string.open_settings
        ) { _, _ ->
            builder.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }
}
