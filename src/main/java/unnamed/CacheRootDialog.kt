/*
 * Shows a list of cache root locations and hands the chosen one to the hosting activity. onCreate
 * reads cancelability from the arguments. onCreateView reads the other two flags, records the
 * current cache root and launches CacheRootsLoader on the main dispatcher with the list and
 * progress bar. Taps arrive in onItemClick, which refuses the active item when allowSelectCurrent
 * is false. For external items it checks the storage write permission first, then either selects
 * at once or asks for the permission and keeps the item in pendingItem. selectFolder reports a
 * directory to the activity and dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog for selecting a cache root location.
 */
class CacheRootDialog : DialogFragment(), AdapterView.OnItemClickListener {

    /**
     * This class's own methods never assign it, and onItemClick ignores every tap while it is
     * null.
     */
    @JvmField
    var adapter: MultiTypeListAdapter? = null
    @JvmField
    var showNoAutomatic = false
    @JvmField
    var cacheRootPath: String? = null
    @JvmField
    var allowSelectCurrent = true
    /**
     * Holds the item tapped while the storage permission was missing.
     */
    @JvmField
    var pendingItem: CacheRootItem? = null

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val args = arguments
        // The dialog is cancelable only when the key is present and true, so missing arguments or
        // a missing key leave it non-cancelable.
        isCancelable = args?.containsKey(ARG_CANCEL) == true && args.getBoolean(ARG_CANCEL, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        dlg.setTitle(R.string.select_cache_root)
        return dlg
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val args = arguments
        if (args != null) {
            // Missing keys keep the field defaults: false for showNoAutomatic and true for
            // allowSelectCurrent.
            if (args.containsKey(ARG_SHOW_NO_AUTO)) {
                showNoAutomatic = args.getBoolean(ARG_SHOW_NO_AUTO, false)
            }
            if (args.containsKey(ARG_ALLOW_SELECT_CURRENT)) {
                allowSelectCurrent = args.getBoolean(ARG_ALLOW_SELECT_CURRENT, true)
            }
        }

        val ctx = context
        val ret = inflater.inflate(R.layout.dlg_list_cache_root, container, false)
        try {
            // A null context throws here and lands in the catch below, which returns the inflated
            // layout without starting the loader.
            val tiledCacheRoot = AppSettings.getCacheRoot(ctx!!)
            this.cacheRootPath = tiledCacheRoot.absolutePath

            // A layout without these ids throws here and is caught the same way.
            val progressBar = ret.findViewById<View>(R.id.progress_bar) as ProgressBar
            val listView = ret.findViewById<View>(android.R.id.list) as ListView

            // the available cache roots are loaded in the background and then shown in the list
            CoroutineScope(Dispatchers.Main).launch(
                block = CacheRootsLoader(ctx, this, inflater, listView, progressBar)
            )
        } catch (e: Exception) {
            val level = Constants.logLevel
        }
        return ret
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val listAdapter = adapter
        if (listAdapter != null) {
            val item = listAdapter.getItem(position) as CacheRootItem?
            if (item != null) {
                // An active item is the location already in use, so it is refused with a toast
                // instead of being reselected.
                if (!allowSelectCurrent && item.active) {
                    val toast = Toast.makeText(
                        context,
                        "This location is currently set",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else {
                    // Only external items need WRITE_EXTERNAL_STORAGE, and all others go straight
                    // to selectFolder.
                    if (item.isExt) {
                        val act = requireActivity()
                        val fm = childFragmentManager
                        if (ContextCompat.checkSelfPermission(act,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                                    selectFolder(item)
                                } else {
                            // When a rationale is due, a note dialog is shown through the child
                            // fragment manager under tag "dialog", replacing any earlier one. It
                            // carries action 17, the same code the direct permission request uses.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    act,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                val dlg = AlertDialogFragment()
                                val args = Bundle()
                                args.putString("title", act.getString(R.string.note))
                                args.putCharSequence(
                                    "msg_cs",
                                    act.getText(R.string.permission_ext_storage_note)
                                )
                                args.putBoolean("bt.neg.visible", false)
                                args.putInt("action", 17)
                                dlg.arguments = args
                                try {
                                    val ft = fm.beginTransaction()
                                    val prev = fm.findFragmentByTag("dialog")
                                    prev?.let { ft.remove(it) }
                                    dlg.show(ft, "dialog")
                                } catch (e: Exception) {
                                    val level = Constants.logLevel
                                }
                            } else {
                                ActivityCompat.requestPermissions(act,
                                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    17)
                            }
                            // Set in both the rationale and the request branch; selection waits
                            // for the permission outcome and is not done here.
                            pendingItem = item
                        }
                    } else {
                        selectFolder(item)
                    }
                }
            }
        }
    }

    /**
     * Does nothing, and leaves the dialog open, when the activity does not implement
     * FolderSelectedListener.
     */
    fun selectFolder(item: CacheRootItem) {
        val listener = activity as? FolderSelectedListener
        if (listener != null) {
            listener.folderSelected(item.dir)
            dialog?.dismiss()
        }
    }

    companion object {
        private const val ARG_CANCEL = "cancel"
        private const val ARG_SHOW_NO_AUTO = "show_no_automatic"
        private const val ARG_ALLOW_SELECT_CURRENT = "allow_select_current"
    }
}
