/*
 * Runs the copy on the IO dispatcher from onCreate while a non-cancelable, indeterminate spinner
 * dialog is shown, then dismisses itself on the main thread. On success, the activity gets a file
 * URI of the copy if it implements FileCopyDialogListener; on failure, a long toast shows the
 * source URI.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies the file behind "inUri" into the folder "outDir" while showing a progress indicator, then
 * hands the copy to the activity's [FileCopyDialogListener].
 */
class CopyFileDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog stays up until the launched copy dismisses it.
        isCancelable = false
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val inUri = args.getParcelable<Uri>("inUri") ?: return
        val outDir = File(args.getString("outDir") ?: return)
        val appContext = requireContext().applicationContext

        lifecycleScope.launch {
            val copied = withContext(Dispatchers.IO) {
                try {
                    // The file is named by the provider's display name, else the URI's last path
                    // segment, else "map"; a file of that name in outDir is overwritten.
                    val outFile = File(outDir, DialogUtils.getFileName(appContext, inUri) ?: inUri.lastPathSegment ?: "map")
                    appContext.contentResolver.openInputStream(inUri)?.use { input ->
                        outFile.outputStream().use { input.copyTo(it) }
                    } ?: return@withContext null
                    outFile
                } catch (e: Exception) {
                    null
                }
            }
            // State loss is allowed because the copy may finish after the fragment's state is
            // saved.
            dismissAllowingStateLoss()
            if (copied != null) {
                (activity as? FileCopyDialogListener)?.onUriPicked(Uri.fromFile(copied))
            } else {
                Toast.makeText(appContext, inUri.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        // This is 20 dp in pixels, e.g. 40 px at density 2.0.
        val pad = (20 * ctx.resources.displayMetrics.density).toInt()
        val progress = ProgressBar(ctx)
        progress.isIndeterminate = true
        progress.setPadding(pad, pad, pad, pad)
        return AlertDialog.Builder(ctx)
            .setView(progress)
            .create()
    }
}
