/*
 * Backs an expandable list with three fixed groups: base layers, tiled overlays and the map's user
 * overlays. Group titles and child lists are read once in the init block and not read again. Each
 * row is a single TextView from a platform layout.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2

/**
 * The rows of the layer dialog: the base layers, the tiled overlay layers and the overlays shown
 * on the map, each in its own group.
 */
class LayerAdapter(
    private val context: Context,
    private val mapView: ScreenTileMapView2,
    private val overlayManager: OverlayManager,
    private val inflater: LayoutInflater
) : BaseExpandableListAdapter() {

    val groups: List<String>

    val children: List<List<Any>>

    init {
        val db = LayerDatabase.getInstance(context)
        groups = listOf(context.getString(R.string.base_layer), context.getString(R.string.overlay), context.getString(R.string.overlays))
        // Group 0 holds layers whose overlay column is 0 and group 1 those with any other value;
        // both skip rows whose hidden is 1 and keep _id order. Group 2 holds the user overlays
        // with null entries dropped.
        children = listOf(
            db.queryLayers("overlay=? AND hidden!=?", arrayOf("0", "1"), "_id ASC"),
            db.queryLayers("overlay!=? AND hidden!=?", arrayOf("0", "1"), "_id ASC"),
            overlayManager.getUserOverlays().filterNotNull()
        )
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = children[groupPosition].size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = children[groupPosition][childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Ids are positions within one group, so they repeat across groups, and hasStableIds reports
     * false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // This layout's root is a TextView, so a new or recycled view can be cast directly.
        val view = convertView ?: inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view as TextView).text = groups[groupPosition]
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
        // Database layers show their label; any other child is taken to be a MapOverlay and titled
        // by OverlayManager.
        val item = getChild(groupPosition, childPosition)
        (view as TextView).text = if (item is LayerInfo2) item.label else OverlayManager.getOverlayTitle(context, item as MapOverlay)
        return view
    }
}
