/*
 * Builds an alert that warns about the storage location. The message shows the current path (the
 * "path" argument, or else the app root dir) and the second external files dir, taken as the SD
 * card, or a not-available marker when there is none. Each button forwards to an
 * SdCardDialogButtonListener with its own code from 0 to 3.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import java.io.File

/**
 * Used to show a warning about the SD card.
 */
class SdCardWarningDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog from the "action" argument, or from targetRequestCode when that
     * argument is absent.
     */
    var action = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(this.activity)

        val args = this.arguments
        val ctx = requireContext()
        action = if (args != null && args.containsKey("action")) args.getInt("action") else targetRequestCode
        val currPath = if (args != null && args.containsKey("path")) args.getString("path")!! else AdsState.getAppRootDir(ctx).absolutePath
        builder.setTitle(getString(R.string.dlg_wrn_sdcard_title))
        var sdCard: File? = null
        val dirs = ctx.getExternalFilesDirs(null)
        // Index 0 is the primary external storage, so a second entry, when present, is treated as
        // the SD card. Without one, the not-available text fills the message.
        if (dirs != null && dirs.size > 1) {
            sdCard = dirs[1]
        }
        val msg = getString(
            R.string.dlg_wrn_kitkat_sdcard_0_0,
            currPath,
            sdCard?.absolutePath
                ?: ("< " + getString(R.string.not_available) + " >")
        )
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.set, SdCardDialogButtonListener(this, 0))
        builder.setNegativeButton(
            if (args != null && args.containsKey("bt.neg.txt")) args.getString("bt.neg.txt") else getString(
                android.R.string.cancel
            ),
            SdCardDialogButtonListener(this, 1)
        )
        builder.setNeutralButton(R.string.more_info, SdCardDialogButtonListener(this, 2))
        // A custom positive label replaces the positive button set above, which changes its
        // listener code from 0 to 3.
        if (args != null && args.containsKey("bt.pos.txt")) {
            builder.setPositiveButton(args.getString("bt.pos.txt"), SdCardDialogButtonListener(this, 3))
        }

        return builder.create()
    }
}
