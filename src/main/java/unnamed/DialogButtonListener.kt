package unnamed

import android.content.DialogInterface

/**
 * Buttons of [ActionDialogFragment]: 0 positive, 1 negative. The positive button hands the action
 * and the return data to onActivityResult2, the negative one the action to onPageSelected, of the
 * activity if it listens.
 */
class DialogButtonListener(private val fragment: ActionDialogFragment, private val which: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, button: Int) {
        val listener = fragment.activity as? ActivityResultListener ?: return
        when (which) {
            0 -> listener.onActivityResult2(fragment.action, fragment.returnData)
            1 -> listener.onPageSelected(fragment.action)
        }
    }
}
