/*
 * Builds a multi-select alert dialog from a string array passed in the arguments, with an optional
 * title, initial check states, per-item return values and positive button text. The action code
 * and return values are kept in public fields, and the positive button's listener receives this
 * fragment.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class MultiChoiceDialogFragment : DialogFragment() {

    var action = 0

    var returnValues: IntArray? = null

    /**
     * Requires arguments containing "slct.arr". Without them, an IllegalStateException is thrown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: throw IllegalStateException("No arguments set!")
        if (!args.containsKey("slct.arr")) {
            throw IllegalStateException("No selectables given!")
        }
        // A missing action key defaults to 0.
        action = args.getInt("action")

        val builder = AlertDialog.Builder(activity)

        if (args.containsKey("title")) {
            builder.setTitle(args.getString("title"))
        }

        val items = args.getStringArray("slct.arr")

        if (args.containsKey("slct.retvals.arr")) {
            val rvArr = args.getIntArray("slct.retvals.arr")
                ?: throw IllegalArgumentException("return values not valid!")
            // Return values must map one to one onto the items; an array that is null or of a
            // different length throws IllegalArgumentException.
            if (rvArr.size != items!!.size) {
                throw IllegalArgumentException("return values not valid!")
            }
            returnValues = rvArr
        }

        // If the key is present but holds a null array, this fails with a NullPointerException.
        val checked = BooleanArray(items!!.size)

        if (args.containsKey("slct.states.arr")) {
            val incomingChecked = args.getBooleanArray("slct.states.arr")!!

            // States are copied up to the shorter length, so with 3 items and 2 states the third
            // item starts unchecked. Without a states array, every item starts checked.
            for (i in 0 until Math.min(checked.size, incomingChecked.size)) checked[i] = incomingChecked[i]
        } else {
            for (i in checked.indices) checked[i] = true
        }

        builder.setMultiChoiceItems(items, checked, MultiChoiceListener())
        builder.setPositiveButton(
            if (args.containsKey("bt.pos.txt")) args.getString("bt.pos.txt") else getString(R.string.select),
            ExitDialogButtonListener(this, 9)
        )
        // A null listener means cancel simply dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null)
        return builder.create()
    }
}
