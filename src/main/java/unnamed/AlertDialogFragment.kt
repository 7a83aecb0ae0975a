/*
 * Builds an AlertDialog from argument keys, then lets subclasses adjust the builder through
 * configureDialog before it is created. Positive, negative and neutral buttons get an
 * AlertButtonListener with index 0, 1 and 2. On dismiss, the stored action is passed to the
 * activity if it implements ActivityResultListener.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class AlertDialogFragment : DialogFragment() {
    var action: Int = 0
    var resultData: Intent? = null

    protected open fun configureDialog(arguments: Bundle?, builder: AlertDialog.Builder) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        // Without arguments none of this runs, so no buttons are added and action stays 0.
        arguments?.let { args ->
            action = if (args.containsKey("action")) args.getInt("action") else targetRequestCode

            if (args.containsKey("returnData")) {
                resultData = args.getParcelable("returnData")
            }

            // Positive and negative buttons show unless their visible flag is explicitly false;
            // missing text falls back to the platform OK and Cancel strings.
            if (if (args.containsKey("bt.pos.visible")) args.getBoolean("bt.pos.visible") else true) {
                builder.setPositiveButton(args.getString("bt.pos.txt") ?: getString(android.R.string.ok), AlertButtonListener(this, 0))
            }
            args.getString("title")?.let {
                builder.setTitle(it)
            }
            // A plain "msg" string wins over "msg_cs" when both are set.
            if (args.containsKey("msg")) {
                builder.setMessage(args.getString("msg"))
            } else if (args.containsKey("msg_cs")) {
                builder.setMessage(args.getCharSequence("msg_cs"))
            }
            if (args.containsKey("dlg_cnc")) {
                builder.setCancelable(args.getBoolean("dlg_cnc"))
            }
            if (if (args.containsKey("bt.neg.visible")) args.getBoolean("bt.neg.visible") else true) {
                builder.setNegativeButton(args.getString("bt.neg.txt") ?: getString(android.R.string.cancel), AlertButtonListener(this, 1))
            }
            // The neutral button appears only when its text key is present.
            if (args.containsKey("bt.neutral.text")) {
                builder.setNeutralButton(args.getString("bt.neutral.text"), AlertButtonListener(this, 2))
            }
        }

        // Runs after the argument setup, so subclass settings override those taken from arguments.
        configureDialog(arguments, builder)

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? ActivityResultListener)?.onPageScrolled(action)
    }

    open fun allowsBackDismiss(): Boolean = false
}
