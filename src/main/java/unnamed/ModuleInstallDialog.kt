/*
 * Runs an on-demand module install behind a dialog that shows a horizontal progress bar. The
 * fragment-scoped view model holds the session, and LiveData observers turn its progress,
 * completion and errors into bar updates or dismissal. Cancel stops the session once its id is
 * known.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.miberen.germany.R

/**
 * Installs the on-demand module "modName" and shows the download progress under the title
 * "modTitle". It closes itself once the module is installed; an error closes it with a toast.
 */
class ModuleInstallDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val args = requireArguments()
        val modName = args.getString("modName") ?: ""
        // Scoped to this fragment, so sessionId and the live values survive recreation of the
        // dialog.
        val viewModel = ViewModelProvider(this)[DynamicFeatureInstallViewModel::class.java]

        val pad = (20 * ctx.resources.displayMetrics.density).toInt()
        val progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.max = 100
        // Stays indeterminate until a finite progress fraction arrives.
        progressBar.isIndeterminate = true
        progressBar.setPadding(pad, pad, pad, pad)

        // A recreated dialog keeps the session of its view model and does not start another.
        if (viewModel.sessionId == -1) {
            viewModel.moduleName = modName
            val request = SplitInstallRequest.newBuilder().addModule(modName).build()
            // Success stores the id in the field, which the cancel button and the recreation check
            // read, and publishes it through sessionLive.
            viewModel.installManager.startInstall(request)
                .addOnSuccessListener { id ->
                    viewModel.sessionId = id
                    viewModel.sessionLive.value = id
                }
                .addOnFailureListener { e -> viewModel.errorLive.value = e }
        }

        // The fraction is scaled to the bar's 0..100 range; for example 0.42 shows 42. NaN or
        // infinite values leave the bar as it is.
        viewModel.progressLive.observe(this) { value ->
            val fraction = value as Float
            if (!fraction.isNaN() && !fraction.isInfinite()) {
                progressBar.isIndeterminate = false
                progressBar.progress = (fraction * 100).toInt()
            }
        }
        // dismissAllowingStateLoss avoids an exception when the event arrives after the fragment's
        // state was saved.
        viewModel.completedLive.observe(this) { done ->
            if (done == true) dismissAllowingStateLoss()
        }
        viewModel.errorLive.observe(this) { e ->
            if (e != null) {
                Toast.makeText(ctx, getString(R.string.error) + ": " + (e as Exception).message, Toast.LENGTH_LONG).show()
                dismissAllowingStateLoss()
            }
        }

        // Cancel has no session to stop while the start request is still pending.
        return AlertDialog.Builder(ctx)
            .setTitle(args.getString("modTitle"))
            .setView(progressBar)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                if (viewModel.sessionId != -1) viewModel.installManager.cancelInstall(viewModel.sessionId)
            }
            .create()
    }
}
