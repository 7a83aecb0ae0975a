/*
 * Builds an alert that tells the user a feature needs the pro version. It takes an optional custom
 * message and a "piap" flag from the arguments, and its go-pro button gets the activity and the
 * arguments. A dismiss is forwarded to the activity when the activity listens for it.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Some feature is only available from the pro version. Show an info dialog for the user.
 */
class ProVersionDialog : DialogFragment() {

    /**
     * Stays false unless the arguments carry "piap".
     */
    var proRequired = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments

        var message: String? = null

        if (args != null) {
            if (args.containsKey("piap")) {
                proRequired = args.getBoolean("piap")
            }

            if (args.containsKey("msg")) {
                message = args.getString("msg")
            }
        }

        // The "msg" argument replaces the default free-version message when present.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.dlg_pro_version_feature_title)
        if (message != null) {
            builder.setMessage(message)
        } else {
            builder.setMessage(R.string.dlg_feature_not_available_in_free_version_msg)
        }

        val act = requireActivity()
        builder.setPositiveButton(R.string.bt_go_pro, GoProClickListener(this, act, args))

        return builder.create()
    }

    /**
     * The activity is notified only if it implements DialogInterface.OnDismissListener.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        val activity = activity
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(di)
        }
    }
}
