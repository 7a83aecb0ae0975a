/*
 * Builds the dialog for saving a recorded track. The user enters a name, an activity and a
 * description and may pick a folder, and the values are handed to a save coroutine on the host
 * activity. onCreateDialog inflates the layout and fills the activity suggestions and the folder
 * spinner from the exporter's database. It also pre-fills the name with the time of the last
 * recorded point, or the current time when that is unavailable. Both the positive button and the
 * Done key on the description field lead to submit, which requires the host to be a
 * TrackingMenuActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.RemoteException
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class TrackSaveDialogFragment : DialogFragment(), TextView.OnEditorActionListener {

    /**
     * These views are bound in onCreateDialog. submit reads the three text fields, so it must not
     * run before the dialog has been created.
     */
    lateinit var etName: EditText
    lateinit var actvAct: AutoCompleteTextView
    lateinit var etDesc: EditText
    lateinit var spFolder: AppCompatSpinner
    lateinit var folderGroup: View
    /**
     * Starts at -1, the same id the "-" spinner entry carries, and is passed unchanged to
     * TrackSaveCoroutine in submit.
     */
    var trackId = -1L

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val inflater = activity.layoutInflater
        val builder = AlertDialog.Builder(activity)
        // Inflated without a parent because the builder's setView attaches it later, which is why
        // the lint warning is suppressed.
        val dialogView: View = inflater.inflate(R.layout.track_save_dialog, null)
        etName = dialogView.findViewById(R.id.et_name)
        actvAct = dialogView.findViewById(R.id.actv_activity)
        etDesc = dialogView.findViewById(R.id.et_desc)
        // Pressing Done on the description field's keyboard submits through onEditorAction.
        etDesc.setOnEditorActionListener(this)
        val context = requireContext()

        val exporter = ExportHolder.getInstance(context)
        val adapter = exporter.getActivityNames()
        // When there are no known activity names the field gets no adapter and works as plain text
        // input.
        if (adapter.isNotEmpty()) {
            actvAct.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, adapter))
        }

        spFolder = dialogView.findViewById(R.id.spinner_folder)
        folderGroup = dialogView.findViewById(R.id.folder_parent)

        val folderList = ArrayList<ListItem>()
        val folders = ArrayList<ListItem>()
        val selFolders = arrayOf("_id",
            "name",
            "desc",
            "icon",
            "itemType",
            "global_id")
        // Only rows with itemType 1 are listed here, sorted by name. Of the six selected columns
        // only _id and name are read, and use closes the cursor even if reading fails.
        exporter.database.query("tracks", selFolders, "itemType=?", arrayOf("1"), null, null, "name ASC").use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                folders += ListItem(name, id, true)
            }
        }

        // The "-" entry with id -1 is put first only when at least one folder exists, so two
        // folders give a three-entry spinner.
        if (folders.isNotEmpty()) {
            folderList += ListItem("-", -1, true)
            folderList.addAll(folders)
        }

        // The folder row is made visible only when the list has entries; otherwise its visibility
        // stays as the layout sets it.
        if (folderList.isNotEmpty()) {
            spFolder.adapter = MultiTypeListAdapter(context, android.R.layout.simple_spinner_item, folderList)
            spFolder.onItemSelectedListener = FolderSelectionListener(this, 3)
            folderGroup.visibility = View.VISIBLE
        }

        // Any query failure yields -1, which falls back to the current time below. The points are
        // the running recording's; trackId holds the chosen folder.
        val maxTime = try {
            exporter.database.compileStatement("SELECT MAX(time) FROM trackpoints WHERE track_id=?").use { stmt ->
                stmt.bindLong(1, exporter.loadUnsavedRecord(context, 0L)?.id ?: -1L)
                stmt.simpleQueryForLong()
            }
        } catch (ex: Exception) {
            -1L
        }

        val defDate = try {
            // A non-positive result, including the -1 fallback, also leads to the current time
            // being used.
            if (maxTime > 0) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(maxTime))
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        } ?: SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))

        // The name is filled as year-month-day hour:minute:second and fully selected, so the first
        // keystroke replaces it.
        etName.setText(defDate)
        etName.selectAll()
        etName.requestFocus()

        builder.setView(dialogView)
            .setPositiveButton(R.string.save, ExitDialogButtonListener())

        // Missing arguments or a missing key both count as false, so the discard button is shown
        // by default.
        val hideDscrd = arguments?.getBoolean("hide_dscrd_bt", false) ?: false
        if (!hideDscrd) {
            builder.setNegativeButton(R.string.discard, DiscardClickListener(activity, 1))
        }

        return builder.create()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; returning false for any other action lets the editor
        // handle it as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit()
            return true
        }

        return false
    }

    fun submit() {
        val act = activity
        // Any other host gets an error toast and nothing is saved, and this call does not dismiss
        // the dialog.
        if (act is TrackingMenuActivity) {
            val name = etName.text.toString()
            val trackActivity = actvAct.text.toString()
            val desc = etDesc.text.toString()
            // With no controller nothing is saved, yet the dialog is still dismissed below.
            act.controller?.let { controller ->
                try {
                    // If updateLocation throws RemoteException, the save coroutine is never
                    // launched.
                    controller.updateLocation()
                    // The coroutine runs in a fresh scope on the main dispatcher, so dismissing
                    // the dialog does not cancel it.
                    CoroutineScope(Dispatchers.Main).launch { TrackSaveCoroutine(act, name, trackActivity, desc, trackId) }
                } catch (e: RemoteException) {
                    // service not reachable; the dialog is closed anyway
                }
            }
            dialog?.dismiss()
        } else {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The positive button therefore takes the same path as the Done key.
     */
    private inner class ExitDialogButtonListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            submit()
        }
    }
}
