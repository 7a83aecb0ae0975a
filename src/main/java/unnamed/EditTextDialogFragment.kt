/*
 * Shows a title-less dialog with one text field and OK/Cancel buttons, configured from its
 * arguments Bundle. onCreateDialog reads the action number, the optional actionCode, a hint and a
 * suggested text into public state, and clicks go to ButtonClickListener with this fragment and a
 * button index; hideKeyboard needs the field set there.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Fragment that shows a DialogFragment with an EditText and OK/Cancel buttons.
 */
class EditTextDialogFragment : DialogFragment() {

    lateinit var nameEditText: EditText
    var action: Int = 0
    var actionCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, androidx.appcompat.R.style.Theme_AppCompat_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val args = arguments
        // Arguments are required; without them dialog creation fails.
        if (args == null) {
            throw IllegalStateException("no arguments given !!")
        }

        // An explicit "action" argument overrides the target request code.
        action = if (args.containsKey("action")) {
            args.getInt("action")
        } else targetRequestCode

        actionCode = args.getString("actionCode")

        val builder = AlertDialog.Builder(activity)

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.edittext_dlg, null)
        builder.setView(dialogView)

        nameEditText = dialogView.findViewById(R.id.et_name)
        if (args.containsKey("name.hint")) {
            nameEditText.hint = args.getString("name.hint")
        }

        // Saved-state text beats the argument suggestion, so a recreated dialog keeps the field's
        // saved text.
        if (savedInstanceState != null && savedInstanceState.containsKey("name.sug")) {
            nameEditText.setText(savedInstanceState.getString("name.sug"))
        } else if (args.containsKey("name.sug")) {
            nameEditText.setText(args.getString("name.sug"))
        }
        // Whole text is selected, so the first keystroke replaces the suggestion.
        nameEditText.selectAll()
        nameEditText.requestFocus()

        builder.setPositiveButton(android.R.string.ok, ButtonClickListener(this, 0))
        builder.setNegativeButton(android.R.string.cancel, ButtonClickListener(this, 1))
        return builder.create()
    }

    fun hideKeyboard() {
        // Throws if called before onCreateDialog has set nameEditText or while the fragment is
        // detached.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(nameEditText.windowToken, 0)
    }
}
