/*
 * Lets the user browse a folder tree one folder at a time and choose a folder. onCreateView finds
 * a host ActionModeProvider, wires the select, cancel and back controls to
 * FolderButtonClickListener with codes 0, 1 and 2, and wires list taps to MenuItemListener.
 * loadFolder asks that host for the items of a folder id and binds them to a fresh FolderAdapter.
 * A folder id of -1 is treated as the top level and hides the icon. The lateinit views are bound
 * in onCreateView, so loadFolder and updatePath fail if called before it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R

class FolderSelectDialog : DialogFragment() {
    var adapter: FolderAdapter? = null

    lateinit var ivBack: ImageView

    lateinit var iconView: View

    var listener: ActionModeProvider? = null

    lateinit var titleTV: TextView

    lateinit var tvPath: TextView

    lateinit var listview: ListView

    lateinit var emptyTV: View

    /**
     * The folder being shown; -1 is the starting top level, for which onCreateView and loadFolder
     * hide iconView.
     */
    var folderId = -1L

    /**
     * Prefix text for updatePath, taken from the "base_path_name" argument; null gives an empty
     * prefix.
     */
    var path: String? = null

    /**
     * Shows the base path, plus " / subfolderName" when a subfolder name is given. For example, "Maps" and
     * "Tracks" give "Maps / Tracks". The back icon shows only while subfolderName is non-null.
     */
    fun updatePath(subfolderName: String?) {
        val sb = StringBuilder()
        if (this.path != null) {
            sb.append(this.path)
        }
        if (subfolderName != null) {
            sb.append(" / ").append(subfolderName)
        }
        tvPath.text = sb.toString()
        ivBack.visibility = if (subfolderName != null) View.VISIBLE else View.GONE
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val activity: FragmentActivity? = getActivity()
        // The host activity wins if it implements ActionModeProvider, otherwise the target
        // fragment is tried; with neither, listener stays null and loadFolder loads nothing.
        listener = if (activity is ActionModeProvider) activity else getTargetFragment() as? ActionModeProvider
        val inflate = layoutInflater.inflate(R.layout.list_folder_select, viewGroup, false)
        inflate.findViewById<Button>(R.id.bt_select).setOnClickListener(FolderButtonClickListener(this, 0))
        inflate.findViewById<Button>(R.id.bt_cancel).setOnClickListener(FolderButtonClickListener(this, 1))
        this.titleTV = inflate.findViewById(R.id.tv_title)
        this.tvPath = inflate.findViewById(R.id.tv_path)
        this.ivBack = inflate.findViewById(R.id.iv_back)
        this.ivBack.setOnClickListener(FolderButtonClickListener(this, 2))
        this.iconView = inflate.findViewById(R.id.icon)
        this.iconView.visibility = if (this.folderId == -1L) View.GONE else View.VISIBLE
        this.listview = inflate.findViewById(android.R.id.list)
        this.emptyTV = inflate.findViewById(R.id.empty)
        // Loads the current folderId, -1 on first creation, before the arguments are read; a
        // "folderId" argument then loads a second time and replaces this adapter.
        loadFolder(this.folderId)
        this.listview.onItemClickListener = MenuItemListener(this, 0)
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            if (arguments.containsKey("folderId")) {
                loadFolder(arguments.getLong("folderId"))
            }
            if (arguments.containsKey("base_path_name")) {
                this.path = arguments.getString("base_path_name")
            }
            if (arguments.containsKey("title")) {
                this.titleTV.text = arguments.getString("title")
            }
        }
        // Must follow the argument block so the "base_path_name" value is already in path; with
        // null it shows only that base and hides the back icon.
        updatePath(null)
        return inflate
    }

    /**
     * Stores the id and sets the icon first, but swaps the list only when a listener exists and
     * returns non-null items; otherwise the old list and empty view stay on screen.
     */
    fun loadFolder(newFolderId: Long) {
        this.folderId = newFolderId
        this.iconView.visibility = if (newFolderId == -1L) View.GONE else View.VISIBLE
        val actionModeProvider: ActionModeProvider? = listener
        if (actionModeProvider != null) {
            val messenger = actionModeProvider.loadItems(newFolderId)
            if (messenger != null) {
                this.adapter = FolderAdapter(requireContext(), requireActivity().layoutInflater, messenger)
                this.listview.adapter = this.adapter
                // The empty view is shown only when the loaded items are empty.
                this.emptyTV.visibility = if (!messenger.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
