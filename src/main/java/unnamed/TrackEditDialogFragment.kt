/*
 * Edits the name, activity and description of a track fetched through ExportHolder by the
 * "track_id" argument. onCreate must run first: it sets trackManager and the track, which
 * onCreateDialog uses to prefill the fields and fill the activity suggestions. The fragment is its
 * own text watcher and editor listener. Save stays disabled until the first edit, while IME done
 * on the description saves at once. saveTrack writes the trimmed texts back, stores the track,
 * shows a toast, sends the values to any target fragment, then dismisses.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

class TrackEditDialogFragment : DialogFragment(), TextView.OnEditorActionListener, TextWatcher {

    private var track: Track? = null
    private var sourceId = 0

    lateinit var etName: EditText
    lateinit var etActivity: AutoCompleteTextView
    lateinit var etDesc: EditText

    @JvmField
    var positiveButton: Button? = null

    private lateinit var trackManager: ExportHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        // The manager must exist before onCreateDialog, which reads activity suggestions from it.
        trackManager = ExportHolder.getInstance(ctx)

        val b = arguments
        // With null arguments the track stays null, so the fields open empty and saveTrack only
        // dismisses.
        if (b != null) {
            if (b.containsKey("track_id")) {
                val trackId = b.getLong("track_id")

                track = trackManager.getTrack(trackId)

                if (b.containsKey("fcsd")) {
                    sourceId = b.getInt("fcsd")
                }
            } else {
                // Arguments without "track_id" are treated as a fatal setup error.
                throw IllegalStateException("Missing arguments!")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity = requireActivity()

        val builder = AlertDialog.Builder(activity)
        val li = activity.layoutInflater

        val layout = li.inflate(R.layout.track_edit, null)

        etName = layout.findViewById<EditText>(R.id.wp_name)
        etActivity = layout.findViewById<AutoCompleteTextView>(R.id.wp_activity)
        etDesc = layout.findViewById<EditText>(R.id.wp_desc)

        // A null track value leaves the field empty.
        etName.setText(track?.name)
        etActivity.setText(track?.activity)
        etDesc.setText(track?.description)

        // Watchers are attached after prefilling, so the initial texts do not count as edits.
        etName.addTextChangedListener(this)
        etActivity.addTextChangedListener(this)
        etDesc.addTextChangedListener(this)

        etDesc.setOnEditorActionListener(this)

        val suggestions = trackManager.getActivityNames()
        // The suggestion adapter is attached only when at least one activity name exists.
        if (suggestions.isNotEmpty()) {
            etActivity.setAdapter(ArrayAdapter(requireContext(), R.layout.suggest_item, suggestions))
        }

        builder.setView(layout)
        builder.setPositiveButton(R.string.save) { _, _ -> saveTrack() }

        val dlg = builder.create()
        // Dialog buttons exist only once the dialog is shown, so the positive button is fetched
        // and disabled here.
        dlg.setOnShowListener {
            positiveButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.isEnabled = false
        }

        return dlg
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Done on the description saves even when nothing was edited, bypassing the disabled button.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveTrack()
            return true
        }
        return false
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Each field is trimmed before saving, so " Hike " is stored and returned as "Hike".
     */
    fun saveTrack() {
        track?.let {
            val name = etName.text.toString().trim()
            it.name = name

            val desc = etDesc.text.toString().trim()
            it.description = desc

            val sA = etActivity.text.toString().trim()
            it.activity = sA

            trackManager.updateTrack(it)

            Toast.makeText(activity, R.string.changes_saved, Toast.LENGTH_SHORT).show()

            // A result is delivered only when a target fragment was set, using its request code
            // and RESULT_OK.
            targetFragment?.let { fragment ->
                val i = Intent()
                i.putExtra("name", name)
                i.putExtra("desc", desc)
                i.putExtra("activity", sA)
                fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, i)
            }
        }

        // The dialog is dismissed whether or not a track was loaded.
        dialog?.dismiss()
    }

    override fun afterTextChanged(s: Editable) {
        // Any change enables saving, even one that restores the original text.
        positiveButton?.isEnabled = true
    }
}
