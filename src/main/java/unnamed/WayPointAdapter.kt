package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.miberen.mapapp.model.WayPoint

/**
 * Rows of the waypoint list: one checkable row per waypoint or folder, showing its name.
 * [loadingIds] holds the rows whose thumbnail is being loaded (see ThumbnailCache.put).
 */
class WayPointAdapter(context: Context, items: List<WayPoint>) :
    ArrayAdapter<WayPoint>(context, android.R.layout.simple_list_item_activated_1, ArrayList(items)) {

    @JvmField
    val loadingIds = HashSet<Long>()

    /** The position of the row with the item id, or -1. */
    fun findPositionByItemId(itemId: Long): Int {
        for (i in 0 until count) {
            if (getItem(i)?.id == itemId) return i
        }
        return -1
    }

    override fun getItemId(position: Int): Long = getItem(position)?.id ?: -1L

    override fun hasStableIds(): Boolean = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = getItem(position)?.name
        return view
    }
}
