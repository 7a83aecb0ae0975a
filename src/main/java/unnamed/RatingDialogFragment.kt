package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Asks the user to rate the app: open the store, never ask again, or ask later (see
 * [RatingDialogClickListener]).
 */
class RatingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogShown = true
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_msg)
            .setPositiveButton(R.string.open_store, RatingDialogClickListener(this, 0))
            .setNegativeButton(R.string.dont_ask_again, RatingDialogClickListener(this, 1))
            .setNeutralButton(R.string.later, RatingDialogClickListener(this, 2))
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogShown = false
    }

    companion object {
        /** True while the dialog is up, so it is not asked for twice. */
        @JvmField
        var dialogShown = false

        @JvmField
        var askLater = false
    }
}
