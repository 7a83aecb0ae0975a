/*
 * Builds an alert dialog with one labelled text field for each entry of the "text.hints" argument,
 * and hands the typed texts back when the keyboard's done action or the positive button fires.
 * onCreateDialog reads the arguments, inflates the rows and fills editTexts, which every later
 * method walks by index. onActivityCreated then places the focus, and onSaveInstanceState stores
 * the current texts and the focused row so that a recreated dialog shows them instead of the
 * argument suggestions. submitResult copies the texts, plus the optional item id and parcel, into
 * a bundle and delivers it along the first route that matches: request key, listening activity,
 * listening target fragment, then the target's onActivityResult.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays

/**
 * A [DialogFragment] that shows one input field per hint given in the arguments.<br>
 * The entered texts are returned as fragment result (if a request key is given), to the activity
 * or the target fragment if it implements [DialogResultListener], or else via onActivityResult
 * of the target fragment.
 */
class EnterMultiTextDialogFragment : DialogFragment(), TextView.OnEditorActionListener {

    /**
     * Set only when the "ret.itemId" argument exists, so a real id of 0 is still passed back while
     * an absent id is left out.
     */
    var hasItemId = false
    var itemId: Long = 0
    /**
     * Plays the same role for resultParcel: the parcel is echoed back under "ret.parc" only when
     * that argument was present, even if its value is null.
     */
    var hasParcel = false
    var resultParcel: Parcelable? = null
    /**
     * Read from the "action" argument and passed as the result code only on the listening-activity
     * route; both target-fragment routes use targetRequestCode instead.
     */
    var action = -1
    var resultKey: String? = null
    /**
     * Holds one entry per hint, in hint order, so an index here matches the position in the
     * returned text array and the saved "focus.index".
     */
    val editTexts = ArrayList<EditText>()
    /**
     * Holds the row to focus, taken from the "focused" argument; -1 means none was given, and the
     * last row is focused instead.
     */
    var focusedIndex = -1

    /**
     * Does nothing when no fields were built; otherwise it uses the last field's window token,
     * which the whole dialog shares.
     */
    fun hideKeyboard() {
        if (editTexts.isNotEmpty()) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editTexts.last().windowToken, 0)
        }
    }

    /**
     * Runs after onCreateDialog, so editTexts is already filled. Focus goes to a restored
     * "focus.index" that is in range, else to the "focused" argument if it is below the row count,
     * else to the last row. Example: three rows, no saved state and "focused" = 5 sends focus to
     * row 2. selectAll lets the first keystroke replace a suggested text.
     */
    @Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (editTexts.isNotEmpty()) {
            val restoredIndex = savedInstanceState?.getInt("focus.index", -1) ?: -1
            val lastFocus =
                if (restoredIndex in editTexts.indices) editTexts[restoredIndex]
                else if (focusedIndex != -1 && focusedIndex < editTexts.size) editTexts[focusedIndex] else editTexts.last()

            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            lastFocus.selectAll()
            lastFocus.requestFocus()
        }
    }

    /**
     * Reads the keys action, reqKey, ret.itemId, ret.parc, focused, title, text.hints, text.sugs,
     * lines and bt.pos.txt. Without "text.hints", or with no arguments at all, the dialog has no
     * fields, and submitting returns an empty array.
     */
    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val args = arguments
        var hints: Array<String>? = null
        var isSingleLine: IntArray? = null
        args?.let {
            action = it.getInt("action")
            resultKey = it.getString("reqKey")

            if (it.containsKey("ret.itemId")) {
                itemId = it.getLong("ret.itemId")
                hasItemId = true
            }

            if (it.containsKey("ret.parc")) {
                resultParcel = it.getParcelable("ret.parc")
                hasParcel = true
            }

            if (it.containsKey("focused")) {
                focusedIndex = it.getInt("focused")
            }

            if (it.containsKey("title")) {
                builder.setTitle(it.getString("title"))
            }
        }

        val inflater = layoutInflater
        val margin = resources.getDimensionPixelSize(R.dimen.dp12)
        val container = LinearLayout(context).apply {
            setPadding(margin, margin, margin, margin)
            layoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        // Collect input fields
        val inputs = editTexts

        args?.let {
            if (it.containsKey("text.hints")) {
                hints = it.getStringArray("text.hints")

                // Saved texts take precedence over the argument suggestions so that edits survive
                // recreation. Both arrays are matched to rows by index, and a shorter array leaves
                // the remaining rows empty.
                val textSuggestions = if (savedInstanceState != null && savedInstanceState.containsKey("text.sugs"))
                    savedInstanceState.getStringArray("text.sugs")
                else if (it.containsKey("text.sugs"))
                    it.getStringArray("text.sugs")
                else null

                if (it.containsKey("lines")) {
                    isSingleLine = it.getIntArray("lines")
                }

                hints?.let {
                    val count: Int = it.size
                    for (index in it.indices) {
                        val hint = it[index]
                        // With attachToRoot set to true, inflate returns container itself, so the
                        // lookups below search every row added so far. Giving each found view a
                        // fresh id at once means that, in the next round, only the new row still
                        // carries R.id.textinputlayout and R.id.edittext. It also keeps ids unique
                        // within the dialog.
                        val curView = inflater.inflate(R.layout.entermultitext_item, container, true)
                        val til = curView.findViewById<TextInputLayout>(R.id.textinputlayout).apply {
                            id = View.generateViewId()
                        }

                        val curEditText = curView.findViewById<EditText>(R.id.edittext).apply {
                            id = View.generateViewId()
                        }

                        til.hint = hint

                        textSuggestions?.let { sugs ->
                            if (index < sugs.size)
                                curEditText.setText(sugs[index])
                        }

                        // A "lines" entry above 0 sets that row's height and a length cap of 32
                        // characters per line. For example, 1 gives a single-line field capped at
                        // 32 characters, and 3 gives three lines capped at 96. A value of 0 or
                        // less, or a missing entry, keeps the layout's defaults.
                        isSingleLine?.let { aLines ->
                            if (index < aLines.size) {
                                val lines = aLines[index]
                                if (lines > 0) {
                                    when (lines) {
                                        1 -> {
                                            curEditText.isSingleLine = true
                                            curEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(32))
                                            curEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                        }
                                        else -> {
                                            curEditText.setLines(lines)
                                            curEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                            curEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lines * 32))
                                        }
                                    }
                                    curEditText.ellipsize = TextUtils.TruncateAt.END
                                }
                            }
                        }

                        curEditText.setOnEditorActionListener(this)
                        // Every row but the last offers next, which moves the focus along; only
                        // the last row offers done, which onEditorAction turns into a submit. With
                        // three hints, rows 0 and 1 get next and row 2 gets done.
                        curEditText.imeOptions = if (index < count - 1) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE

                        inputs.add(curEditText)
                    }
                }
            }
        }

        builder.setView(container)

        builder.setPositiveButton(
            if (args != null && args.containsKey("bt.pos.txt")) args.getString("bt.pos.txt")
            else getString(android.R.string.ok),
            TextButton(this, 0)
        )
        builder.setNegativeButton(
            android.R.string.cancel,
            TextButton(this, 1)
        )

        // A saved focus index outside the row range leaves the focus unset here; onActivityCreated
        // sets it again later in either case.
        if (inputs.size > 0) {
            if (savedInstanceState != null && savedInstanceState.containsKey("focus.index")) {
                val fi: Int = savedInstanceState.getInt("focus.index")
                if (fi in 0 until inputs.size) {
                    inputs[fi].requestFocus()
                }
            } else {
                inputs[0].requestFocus()
            }
        }

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return builder.create()
    }

    /**
     * Returning false for any other action lets the system handle it, for example moving to the
     * next field.
     */
    @Override
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitResult()
            return true
        }

        return false
    }

    /**
     * Saves every text, but writes "focus.index" only when some row has focus; if several rows
     * report focus, the last one is kept.
     */
    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        var nuKeyFocus = -1
        val aNames = arrayOfNulls<String>(editTexts.size)
        for (i in 0 until editTexts.size) {
            val curED = editTexts[i]
            aNames[i] = curED.getText().toString()

            if (curED.hasFocus()) {
                nuKeyFocus = i
            }
        }
        outState.putStringArray("text.sugs", aNames)
        if (nuKeyFocus != -1) {
            outState.putInt("focus.index", nuKeyFocus)
        }
    }

    /**
     * Returns without dismissing when the fragment has no activity. The keyboard is hidden while
     * the fields are still attached. aNames has one slot per row and the loop fills all of them,
     * so requireNoNulls does not throw.
     */
    fun submitResult() {
        val activity = activity ?: return

        hideKeyboard()
        val aNames = arrayOfNulls<String>(editTexts.size)
        Arrays.fill(aNames, "")

        for (i in editTexts.indices) {
            val editText = editTexts[i]
            aNames[i] = editText.text.toString()
        }
        val args = Bundle()
        if (hasItemId)
            args.putLong("ret.itemId", itemId)
        if (hasParcel)
            args.putParcelable("ret.parc", resultParcel)

        val key = resultKey

        // A request key takes priority over every other route; the texts travel under "names" in
        // the same bundle as the item id and the parcel.
        if (key != null) {
            args.putStringArray("names", aNames)
            parentFragmentManager.setFragmentResult(key, args)
            dismiss()
            return
        }

        if (activity is DialogResultListener) {
            (activity as DialogResultListener).onDialogResult(action, aNames.requireNoNulls(), args)
            dismiss()
            return
        }

        if (targetFragment != null) {
            if (targetFragment is DialogResultListener) {
                (targetFragment as DialogResultListener).onDialogResult(targetRequestCode, aNames.requireNoNulls(), args)
                dismiss()
                return
            }

            // Used when the target does not implement the listener: the bundle becomes the
            // intent's extras, the texts are added under "names", and the result is reported as
            // RESULT_OK with the target's request code.
            val data = Intent()
            data.putExtras(args)
            data.putExtra("names", aNames)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
        // Reached after the onActivityResult call, or when there is no target at all; in that
        // second case the texts are not delivered anywhere.
        dismiss()
    }
}
