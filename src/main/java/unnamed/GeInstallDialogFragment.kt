/*
 * Builds the dialog shown when Google Earth is missing. It always has a cancel button. It adds a
 * download button only when the Play Store package (com.android.vending) is installed, which it
 * checks through the package manager before creating the dialog.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Dialog regarding Google Earth app not installed.
 */
class GeInstallDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.ge_not_installed)

        // check if we have a market available
        val act = activity!!

        var marketAvailable = false

        // getPackageInfo throws NameNotFoundException when the package is absent, so the empty
        // catch leaves marketAvailable false and no download button is added.
        try {
            if (act.packageManager.getPackageInfo("com.android.vending", 0) != null) {
                marketAvailable = true
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
        }

        if (marketAvailable) {
            builder.setPositiveButton(R.string.download, ListenerFactory.exitDialogButttonListener(this))
        }

        builder.setNegativeButton(android.R.string.cancel, ListenerFactory.dialogButtonListener())

        return builder.create()
    }
}
