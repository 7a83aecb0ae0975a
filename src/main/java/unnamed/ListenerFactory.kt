package unnamed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

/**
 * Button listeners of the Google Earth install dialog.
 */
object ListenerFactory {

    /**
     * Opens the store page of Google Earth and closes the dialog.
     */
    @JvmStatic
    fun exitDialogButttonListener(fragment: DialogFragment) = DialogInterface.OnClickListener { dialog, _ ->
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.earth")))
        } catch (e: ActivityNotFoundException) {
        }
        dialog.dismiss()
    }

    /**
     * Closes the dialog.
     */
    @JvmStatic
    fun dialogButtonListener() = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
