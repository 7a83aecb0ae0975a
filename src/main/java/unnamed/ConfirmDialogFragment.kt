package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Warns that the folder "path" may not be writable and names the app's folder on the SD card.
 * Confirming hands "action" to the activity's [DialogCallbacks.Listener].
 */
class ConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val args = arguments ?: Bundle()
        val action = args.getInt("action")
        val sdDir = ctx.getExternalFilesDirs(null).getOrNull(1)?.absolutePath ?: ""
        return AlertDialog.Builder(ctx)
            .setTitle(R.string.dlg_wrn_sdcard_title)
            .setMessage(getString(R.string.dlg_wrn_kitkat_sdcard_0_0, args.getString("path"), sdDir))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as? DialogCallbacks.Listener)?.onPositiveAction(action, null)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
