/*
 * Shows an alert dialog with the background location disclosure. The fragment arguments must carry
 * a request code under reqCode.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Shows a dialog asking for background location access
 * with a disclosure message.
 */
class BackgroundLocationDialog : DialogFragment() {

    var reqCode: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bnd = arguments
        // error() throws IllegalStateException, so creating this dialog without that argument
        // fails in onCreate.
        if (bnd == null || !bnd.containsKey("reqCode")) error("No request code given")
        reqCode = bnd.getInt("reqCode")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireContext()
        val bldr = AlertDialog.Builder(activity)
        bldr.apply {
            setTitle(R.string.background_location_access)
            setMessage(R.string.background_location_access_disclosure_msg)
            setPositiveButton(android.R.string.ok, ExitDialogButtonListener(this@BackgroundLocationDialog, 0))
            setNegativeButton(android.R.string.cancel, NegativeButtonListener(0))
        }
        // show() both builds and displays the dialog, and that instance is returned to the
        // fragment.
        return bldr.show()
    }

}
