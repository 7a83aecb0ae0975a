/*
 * Builds the grouped list of overlay layers that can be picked for the current map, and handles
 * taps on them. createEntries reads the map view's base layer and selected overlay and stores the
 * projection, the selected overlay id and the filter flag. createItem uses these fields to
 * pre-check entries, and updateLayersDesc uses them to explain the filter. Groups are added in
 * this order: additional entries, world layers, user-defined overlays, with favorites inserted at
 * the front.
 */
package unnamed

import android.content.Context
import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.TiledMapLayer

/**
 * Base class for overlay lists.
 */
abstract class OverlayListFragment : BaseFilterFragment(
    "scroll_pos_overlays2",
    "collapsed_overlays2"
), ItemSelectionListener {

    /**
     * createEntries sets this when the map projection is not EPSG:3857. updateLayersDesc shows the
     * filter text only while it is true.
     */
    var isFiltered = false
    var tiledLayer: TiledMapLayer? = null
    var projectionEpsg = 3857
    /**
     * -1 means no overlay is selected. In that case createItem leaves each item's checked state
     * untouched.
     */
    var overlayId: Long = -1L

    override fun createEntries(ctx: Context, isPortrait: Boolean): MenuAdapterHolder {
        val callback = callback
        val mapView = callback.getMapView()
        val hasConnectivity = !mapView.offline

        val data = mutableListOf<Any>()

        val selectedOverlay = mapView.tiledOverlay

        overlayId = selectedOverlay?.id ?: -1L

        val layerMgr = LayerDatabase.getInstance(ctx)

        tiledLayer = mapView.tiledMapLayer
        // Without a base layer, the defaults are EPSG 3857 and 256-pixel tiles.
        projectionEpsg = tiledLayer?.getMapProjectionEPSG() ?: 3857
        val tileSize = tiledLayer?.tileSize ?: 256

        isFiltered = false
        if (projectionEpsg != 3857) {
            isFiltered = true
        }

        // The selectable layers matching the map's projection and tile size.
        val ltdlList = layerMgr.getSelectableLayers(hasConnectivity, false, null)
            .mapNotNull {
                // A layer is kept only when both its crs and its tileSize equal the base layer's.
                // For example, a 512-pixel layer on a 256-pixel map is dropped.
                val li = it as LayerInfo2
                if (li.crs == projectionEpsg && li.tileSize == tileSize) {
                    li
                } else {
                    null
                }
            }.toMutableList()

        // Subclass entries come first in the list.
        val additionalEntries = createAdditionalEntries(ctx, ltdlList)
        if (additionalEntries.isNotEmpty()) {
            data.addAll(additionalEntries)
        }

        if (ltdlList.isNotEmpty()) {
            val worldList = ListItem2(ctx.getString(R.string.world), 200, 2)
            ltdlList.forEach {
                worldList.addItem(createItem(it))
            }
            data.add(worldList)
        }

        // check if there are some favorites
        val fav = layerMgr.queryLayers("favorite=? AND overlay=?", arrayOf("1", "1"), "_id ASC")
        if (fav.isNotEmpty()) {
            val favoritesList = ListItem2(ctx.getString(R.string.favorites), 202, 2)
            fav.forEach {
                favoritesList.addItem(createItem(it as LayerInfo2))
            }
            // Favorites go to index 0, ahead of the additional entries and the world group added
            // before them.
            data.add(0, favoritesList)
        }

        // Now load the user-defined overlays.
        val udl = layerMgr.getSelectableLayers(hasConnectivity, true, tiledLayer?.id)
        if (udl.isNotEmpty()) {
            val userOverlays = ListItem2(ctx.getString(R.string.user_defined), 201, 2)
            udl.forEach {
                userOverlays.addItem(createItem(it as LayerInfo2))
            }
            data.add(userOverlays)
        }

        val layoutInflater = mapActivity.layoutInflater
        val adapter =  createAdapter(ctx, layoutInflater, data, isPortrait)
        adapter.selectionListener = this

        return adapter
    }

    override fun updateLayersDesc() {
        if (isFiltered) {
            val ctx = context ?: return

            // Uses the layer name, followed by ", description" when the description is not blank.
            // The result is empty when there is no base layer.
            val layerName = tiledLayer?.let {
                var ret = it.getName(ctx)
                it.description?.let { descr ->
                    if (descr.isBlank().not()) {
                        ret = "$ret, $descr"
                    }
                }
                ret
            } ?: ""
            var desc = getString(R.string.overlays_filtered, layerName)
            if (projectionEpsg != 3857) {
                desc += "\n(${getString(R.string.map_projection)} EPSG:${projectionEpsg})"
            }
            tvLayersDesc.text = desc
            tvLayersDesc.visibility = View.VISIBLE
        } else tvLayersDesc.visibility = View.GONE
    }

    fun createItem(it: LayerInfo2): OverlayItem {
        val item = OverlayItem(it)
        // For example, with overlay id 7 selected, only the item with id 7 is checked and all
        // others are set unchecked.
        if (overlayId != -1L) {
            item.checked = it.id == overlayId
        }
        return item
    }

    override fun onSelected(item: OverlayItem) {
        val li = item.data as LayerInfo2? ?: return
        // The checked state comes from the return value of onLayerTap, not from a local toggle.
        item.checked = callback.onLayerTap(li)
        (parentFragment as LayerToggleTabsFragment).updateClearMapButton()
    }
}
