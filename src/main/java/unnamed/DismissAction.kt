package unnamed

import android.content.DialogInterface

/**
 * A dialog button that only closes the dialog; kind tells the buttons apart.
 */
class DismissAction(@JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
