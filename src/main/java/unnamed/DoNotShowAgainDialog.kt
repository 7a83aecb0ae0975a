/*
 * Builds an alert dialog from its argument bundle, with an optional title, an optional message and
 * an OK button. It also adds a checkbox whose state is kept inverted in the "dlg_cb" shared
 * preferences under a key the caller supplies. Only the preference key argument is required; every
 * other key falls back to a default.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class DoNotShowAgainDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        val args = arguments
        // Without the preference key there is nowhere to store the choice, so creation fails here.
        if (args == null || !args.containsKey(BKEY_PREF_KEY_TEXT)) {
            throw IllegalArgumentException("the BKEY_PREF_KEY_TEXT must be set!")
        }


        if (args.containsKey(BKEY_TITLE)) {
            builder.setTitle(args.getString(BKEY_TITLE))
        }
        // When both message keys are present, the CharSequence one wins, which keeps any styled
        // text.
        if (args.containsKey(BKEY_MESSAGE_CS)) {
            val csMsg = args.getCharSequence(BKEY_MESSAGE_CS)
            builder.setMessage(csMsg)
        } else if (args.containsKey(BKEY_MESSAGE)) {
            val msg = args.getString(BKEY_MESSAGE)
            builder.setMessage(msg)
        }
        // A null listener leaves the button to just dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null)

        val prefsKey = args.getString(BKEY_PREF_KEY_TEXT)
        val inflater = layoutInflater
        val dlgLayout = inflater.inflate(R.layout.dlg_checkbox, null)

        // The inflated layout must contain a CheckBox with this id, or the cast fails.
        val cbDoNotShow = dlgLayout.findViewById<View>(R.id.checkbox) as CheckBox
        if (args.containsKey(BKEY_CHECKBOX_TEXT)) {
            cbDoNotShow.text = args.getString(BKEY_CHECKBOX_TEXT)
        } else {
            cbDoNotShow.setText(R.string.do_not_show_again)
        }
        // Starts checked unless the caller passes a state.
        if (args.containsKey(RES_CB_STATE)) {
            cbDoNotShow.isChecked = args.getBoolean(RES_CB_STATE)
        } else {
            cbDoNotShow.isChecked = true
        }

        // The preference is written as soon as the dialog is built, so by default (checked)
        // "false" is stored before the user touches anything.
        val checked = cbDoNotShow.isChecked
        val prefs = requireContext().getSharedPreferences("dlg_cb", Context.MODE_PRIVATE)
        prefs.edit().putBoolean(prefsKey, !checked).apply()
        // Each toggle stores the inverse again, so true means "show again".
        cbDoNotShow.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean(prefsKey, !isChecked).apply()
        }
        builder.setView(dlgLayout)

        return builder.create()
    }

    companion object {
        const val BKEY_PREF_KEY_TEXT = "pref_key"
        const val BKEY_TITLE = "title"
        const val BKEY_MESSAGE = "msg"
        const val BKEY_MESSAGE_CS = "msg_cs"
        const val BKEY_CHECKBOX_TEXT = "cb.text"
        const val RES_CB_STATE = "res.cb.state"
    }
}
