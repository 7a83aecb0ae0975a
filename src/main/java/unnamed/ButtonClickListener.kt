package unnamed

import android.content.DialogInterface
import android.os.Bundle

/**
 * Buttons of [EditTextDialogFragment]: 0 OK, 1 Cancel. OK hands the text back: under the
 * "actionCode" as fragment result ("name"), else to the target fragment (speed fields of
 * [RouteDetailsFragment] through validateInput, a [DialogResultListener] through onDialogResult).
 */
class ButtonClickListener(private val fragment: EditTextDialogFragment, private val which: Int) :
    DialogInterface.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface, button: Int) {
        if (which == 0) {
            val text = fragment.nameEditText.text.toString()
            val code = fragment.actionCode
            val target = fragment.targetFragment
            if (code != null) {
                fragment.parentFragmentManager.setFragmentResult(code, Bundle().apply { putString("name", text) })
            } else if (target is RouteDetailsFragment) {
                target.validateInput(fragment.action, fragment.nameEditText, text)
            } else if (target is DialogResultListener) {
                target.onDialogResult(fragment.action, arrayOf(text), fragment.arguments ?: Bundle())
            }
        }
        fragment.hideKeyboard()
    }
}
