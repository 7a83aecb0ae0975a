/*
 * Builds a platform AlertDialog from the fragment arguments, with one check box as its custom
 * view; when there are no arguments an empty bundle is used, so the box then starts unchecked.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

/**
 * Question with a check box ("cb.text", preset by "res.cb.state"). The positive button hands
 * "action", the check box state and the bundle "com.miberen.mapapp.ptbundle" to the activity's
 * [AlertDialogListener].
 */
class OkCancelDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val args = arguments ?: Bundle()
        val checkBox = CheckBox(ctx)
        checkBox.text = args.getString("cb.text")
        checkBox.isChecked = args.getBoolean("res.cb.state")
        // 20 dp converted to pixels, e.g. 60 px at density 3; the top padding gets half of that
        // and the bottom none.
        val pad = (20 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx)
        content.setPadding(pad, pad / 2, pad, 0)
        content.addView(checkBox)

        val builder = AlertDialog.Builder(ctx)
        args.getString("title")?.let { builder.setTitle(it) }
        builder.setMessage(args.getString("msg"))
        builder.setView(content)
        // The check box is read when the button is pressed, so the user's final choice is passed
        // on; if the activity is not an AlertDialogListener, nothing is reported.
        builder.setPositiveButton(args.getString("bt.pos.txt") ?: getString(android.R.string.ok)) { _, _ ->
            @Suppress("DEPRECATION")
            (activity as? AlertDialogListener)?.onDialogResult(
                args.getInt("action"), checkBox.isChecked, args.getParcelable("com.miberen.mapapp.ptbundle")
            )
        }
        // Cancel only closes the dialog; the listener is not told.
        builder.setNegativeButton(android.R.string.cancel, null)
        return builder.create()
    }
}
