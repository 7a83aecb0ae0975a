package unnamed

import android.content.DialogInterface

/**
 * Check boxes of [MultiChoiceDialogFragment]; the dialog's list keeps the checked rows, which the
 * positive button reads.
 */
class MultiChoiceListener : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
    }
}
