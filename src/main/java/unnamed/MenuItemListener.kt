package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * Opens the clicked folder of a [FolderSelectDialog] and shows its name in the path.
 */
class MenuItemListener(private val dialog: FolderSelectDialog, kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val item = parent.getItemAtPosition(position) as? ListItem ?: return
        dialog.loadFolder(item.id)
        dialog.updatePath(item.name)
    }
}
