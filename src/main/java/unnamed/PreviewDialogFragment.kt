package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import java.io.File

/**
 * Shows an exported file (argument "furi", a file Uri): its name and text, with a button that
 * shares it.
 */
class PreviewDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val uri = requireArguments().getParcelable<Uri>("furi")!!
        val file = File(uri.path!!)
        val builder = AlertDialog.Builder(ctx)
        builder.setTitle(file.name)
        // A file that cannot be read shows its path only.
        builder.setMessage(runCatching { file.readText() }.getOrDefault(file.path))
        builder.setPositiveButton(R.string.share) { _, _ ->
            DialogUtils.shareFile(ctx, file.name, file)
        }
        builder.setNegativeButton(android.R.string.cancel, ListenerFactory.dialogButtonListener())
        return builder.create()
    }
}
