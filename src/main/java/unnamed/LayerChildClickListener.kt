package unnamed

import android.view.View
import android.widget.ExpandableListView

/**
 * A tapped layer becomes the map's layer (a tiled overlay is switched on or off); a tapped map
 * overlay is shown or hidden. The checks are then set anew.
 */
class LayerChildClickListener(private val dialog: LayerSelectionDialog, private val listView: ExpandableListView) :
    ExpandableListView.OnChildClickListener {

    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val host = dialog.mapFragment ?: return false
        when (val item = listView.expandableListAdapter.getChild(groupPosition, childPosition)) {
            is LayerInfo2 -> host.onLayerSelected(item)
            is MapOverlay -> {
                host.getOverlayManager()?.applyOverlayVisibility(item, !item.isVisible)
                host.getMapView().postInvalidate()
            }
        }
        dialog.clearCheckedItems()
        dialog.updateCheckedItems()
        return true
    }
}
