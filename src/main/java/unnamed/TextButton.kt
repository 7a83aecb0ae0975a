package unnamed

import android.content.DialogInterface

/**
 * Buttons of [EnterMultiTextDialogFragment]: 0 hands the texts back, 1 closes the keyboard.
 */
class TextButton(private val fragment: EnterMultiTextDialogFragment, private val which: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, button: Int) {
        if (which == 0) fragment.submitResult() else fragment.hideKeyboard()
    }
}
