package unnamed

import android.view.View
import android.widget.AdapterView
import com.miberen.mapapp.model.WayPoint

/**
 * The folder spinner of [dialog]: the chosen folder becomes the waypoint's parent; the "-" entry
 * (id -1) stands for no folder. With nothing selected the waypoint stays in [initialFolderId].
 */
class FolderSelectListener(
    private val initialFolderId: Long,
    private val waypoint: WayPoint,
    private val dialog: WaypointEditDialog
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val item = parent.getItemAtPosition(position) as? ListItem ?: return
        waypoint.parentId = item.id
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        waypoint.parentId = initialFolderId
    }
}
