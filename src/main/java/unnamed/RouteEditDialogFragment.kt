/*
 * Dialog that edits a route's name, description and folder, or collects them for the hosting
 * activity. onCreate reads the arguments and loads the route; onCreateDialog builds the form,
 * prefills it and lists folders in a spinner. save either passes the values to an
 * EnterNameDialogListener activity or writes them to the routes table. The spinner listener and
 * save share parentFolderId, and text edits enable the save button captured when the dialog is
 * shown.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment

import com.miberen.germany.R
import com.miberen.mapapp.prefs.V11RouteStylePreferenceActivity

/**
 * Dialog to edit/enter metadata (name, description, ...) for a route.
 *
 */
class RouteEditDialogFragment : DialogFragment(), TextView.OnEditorActionListener, TextWatcher {

    /**
     * Set in onCreate and used by onCreateDialog and save, which the fragment lifecycle runs
     * later.
     */
    private lateinit var routeMan: RouteDatabase

    /**
     * Stays null when the arguments have no "_id"; save then writes nothing to the database.
     */
    private var route: GpsTrackPoint? = null

    private lateinit var etName: EditText
    private lateinit var etDesc: EditText

    /**
     * Null until the dialog is shown, so text changes before that enable nothing.
     */
    private var saveButton: Button? = null

    /**
     * The "xtra" bundle from the arguments; save writes desc and parentFolderId into this same
     * bundle when it exists.
     */
    private var extras: Bundle? = null

    /**
     * When true, save reports to the activity instead of updating the database.
     */
    private var storeWithOnFinishListener = false

    /**
     * Passed back unchanged to onDialogResult; -1 when the arguments carry no "action".
     */
    private var action = -1

    /**
     * Stays -1 until the spinner reports a selection; the "-" entry also carries -1.
     */
    private var parentFolderId = -1L
    private lateinit var spFolder: AppCompatSpinner
    private lateinit var folderGroup: View

    override fun afterTextChanged(s: Editable) {
        saveButton?.isEnabled = true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        routeMan = RouteDatabase.getInstance(ctx)

        val args = arguments
        if (args != null) {
            // getLong would return 0 for a missing key, so the key is checked first.
            if (args.containsKey("_id")) {
                val routeId = args.getLong("_id")
                route = routeMan.getRoute(routeId)
            }
            storeWithOnFinishListener = args.getBoolean("store_with_on_finish_listener", false)
            action = args.getInt("action", -1)

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context
        val builder = AlertDialog.Builder(ctx)

        val view = layoutInflater.inflate(R.layout.route_edit, null)
        etName = view.findViewById(R.id.et_name)
        etDesc = view.findViewById(R.id.et_desc)
        folderGroup = view.findViewById(R.id.folder_parent)
        spFolder = view.findViewById(R.id.spinner_folder)

        val routeLocal = route
        if (routeLocal != null) {
            etName.setText(routeLocal.name)
            etDesc.setText(routeLocal.description)
        }

        val args = arguments
        // A suggestion from saved state beats one from the arguments, and either replaces the
        // route's own name.
        if (savedInstanceState != null && savedInstanceState.containsKey("name.sug")) {
            etName.setText(savedInstanceState.getString("name.sug"))
        } else if (args != null && args.containsKey("name.sug")) {
            etName.setText(args.getString("name.sug"))
        }

        val folderItems = ArrayList<ListItem>()
        val folders = ArrayList<ListItem>()
        // Folders are rows with itemType 1, sorted by name; only their id and name are used.
        routeMan.database.query("routes", arrayOf("_id", "name", "desc", "icon", "itemType", "global_id"), "itemType=?",
            arrayOf("1"),null, null, "name ASC").use {
            while (it.moveToNext()) {
                val folderId = it.getLong(it.getColumnIndexOrThrow("_id"))
                val folderName = it.getString(it.getColumnIndexOrThrow("name"))
                folders.add(ListItem(folderName, folderId, true))
            }
        }

        // The "-" entry sits at position 0 and exists only when there is at least one folder, so
        // with none the folder group is never made visible.
        if (folders.isNotEmpty()) {
            folderItems.add(ListItem("-", -1L, true))
            folderItems.addAll(folders)
        }
        if (folderItems.isNotEmpty()) {
            spFolder.adapter = MultiTypeListAdapter(requireNotNull(ctx),
                android.R.layout.simple_spinner_item, folderItems)
            // This listener is the only code that writes parentFolderId.
            spFolder.onItemSelectedListener = FolderSelectionListener()
            // An edited route shows its own folder picked, so saving without a new pick keeps it there.
            routeLocal?.let { r -> spFolder.setSelection(maxOf(0, folderItems.indexOfFirst { it.id == r.parentId })) }
            folderGroup.visibility = View.VISIBLE
        }

        etName.addTextChangedListener(this)
        etDesc.addTextChangedListener(this)
        // Pressing done on the description keyboard saves as well.
        etDesc.setOnEditorActionListener(this)

        builder.setView(view)

        builder.setPositiveButton(R.string.save) { _, _ -> save() }

        // getBoolean defaults to false, so the settings button appears only when asked for.
        if (args != null && args.getBoolean("show_open_settings_bt")) {
            builder.setNeutralButton(R.string.open_settings) { _, _ ->
                startActivity(Intent(ctx, V11RouteStylePreferenceActivity::class.java))
            }
        }

        if (args != null) {
            if (args.containsKey("title"))
                builder.setTitle(args.getString("title"))

            if (args.containsKey("cnclbl"))
                builder.setCancelable(args.getBoolean("cnclbl"))

            if (args.containsKey("bt.neg.txt"))
                // A null listener means the negative button just closes the dialog.
                builder.setNegativeButton(args.getString("bt.neg.txt"), null)

            if (args.containsKey("xtra")) {
                extras = args.getBundle("xtra")
            }
        }

        val dialog = builder.create()

        // The dialog's buttons exist only once it is shown, so the save button is captured here.
        dialog.setOnShowListener {
            val posBt = dialog.getButton(Dialog.BUTTON_POSITIVE)
            saveButton = posBt
        }

        return dialog
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Other editor actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save()
            handled = true
        }
        return handled
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    fun save() {
        if (storeWithOnFinishListener) {
            val activity = activity
            if (activity is EnterNameDialogListener) {

                // Without extras a fresh bundle carries desc and parentFolderId.
                val bundle = extras ?: Bundle()
                bundle.putString("desc", etDesc.text.toString().trim())
                bundle.putLong("parentFolderId", parentFolderId)

                // The trimmed name goes as its own argument; returning here skips the toast and
                // the dismiss call below.
                activity.onDialogResult(action,
                    etName.text.toString().trim(), null, bundle)
                return
            } else {
                throw IllegalStateException("activity is not of type EnterNameDialogListener")
            }
        } else if (route != null) {
            // parentId is written even when it is -1, the value of the "-" entry.
            route?.let {
                it.name = etName.text.toString().trim()
                it.description = etDesc.text.toString().trim()
                val values = ContentValues()
                values.put("name", it.name)
                values.put("desc", it.description)
                values.put("parentId", parentFolderId)
                routeMan.updateRouteValues(it.id, values)
            }

        }
        Toast.makeText(activity, R.string.changes_saved, Toast.LENGTH_SHORT).show()
        dialog?.dismiss()
    }

    private inner class FolderSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val item = parent?.getItemAtPosition(position)
            // Selections that are not ListItem leave parentFolderId unchanged.
            if (item is ListItem) {
                parentFolderId = item.id
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
