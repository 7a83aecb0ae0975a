package unnamed

import android.app.Activity
import android.content.DialogInterface

/**
 * Buttons of [AlertDialogFragment]: 0 positive, 1 negative, 2 neutral. The positive button hands
 * the action and the return data to onActivityResult2, the negative one the action to
 * onPageSelected, of the target fragment if it listens, else of the activity. A target fragment
 * that does not listen gets the result in onActivityResult under its request code.
 */
class AlertButtonListener(private val fragment: AlertDialogFragment, private val which: Int) :
    DialogInterface.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface, button: Int) {
        val target = fragment.targetFragment
        val listener = target as? ActivityResultListener
            ?: (if (target == null) fragment.activity as? ActivityResultListener else null)
        val action = fragment.action
        when (which) {
            0 -> if (listener != null) listener.onActivityResult2(action, fragment.resultData)
            else target?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, fragment.resultData)

            1 -> if (listener != null) listener.onPageSelected(action)
            else target?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, null)
        }
    }
}
