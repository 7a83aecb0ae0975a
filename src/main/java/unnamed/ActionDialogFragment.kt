/*
 * Builds an AlertDialog whose title, message, button labels and button visibility all come from
 * the fragment's arguments bundle, with the platform OK and Cancel strings as default labels. The
 * action code and any returnData Intent are kept in public fields when the dialog is created. Each
 * button gets a DialogButtonListener holding this fragment and an index: 0 for positive, 1 for
 * negative.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment

class ActionDialogFragment: DialogFragment() {

    var action = 0

    var returnData: Intent? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = activity

        val builder = AlertDialog.Builder(ctx)

        val args = arguments
        // An explicit "action" argument wins; otherwise the target request code is used, so a
        // dialog with no arguments still gets an action value.
        action = if (args != null && args.containsKey("action")) {
            args.getInt("action")
        } else targetRequestCode

        if (args != null && args.containsKey("returnData")) {
            returnData = args.getParcelable("returnData")
        }

        // Each button is shown unless its visibility key is present and set to false.
        val btPosVisible = if (args != null && args.containsKey("bt.pos.visible")) {
            args.getBoolean("bt.pos.visible")
        } else true
        val posTxt = args?.getString("bt.pos.txt") ?: getString(android.R.string.ok)

        args?.getString("title")?.let {
            builder.setTitle(it)
        }

        args?.getString("msg")?.let {
            builder.setMessage(it)
        }

        if (btPosVisible) {
            builder.setPositiveButton(posTxt, DialogButtonListener(this, 0))
        }

        val btNegVisible = if (args != null && args.containsKey("bt.neg.visible")) {
            args.getBoolean("bt.neg.visible")
        } else true
        val negTxt = (args?.getString("bt.neg.txt") ?: getString(android.R.string.cancel))

        if (btNegVisible) {
            builder.setNegativeButton(negTxt, DialogButtonListener(this, 1))
        }
        return builder.create()
    }
}
