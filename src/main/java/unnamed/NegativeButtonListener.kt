package unnamed

import android.content.DialogInterface

/**
 * Negative button that only closes its dialog.
 */
class NegativeButtonListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
