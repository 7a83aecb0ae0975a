/*
 * Builds the map layer menu and handles picks from it. createEntries reads the active tiled layer
 * id from the map view, then queries LayerDatabase for overlays, favorites and user-defined
 * layers. Each group is wrapped in a ListItem2 and handed to createAdapter, which registers this
 * fragment as selection listener. onSelected passes the chosen layer to the callback.
 */
package unnamed

import android.content.Context
import com.miberen.germany.R

abstract class MapLayerMenuBase : BaseFilterFragment(
    "scroll_pos_maplayers2",
    "collapsed_maplayers2"
), ItemSelectionListener {

    /**
     * Holds -1 when the map view has no tiled layer; toMenuItem then leaves every item's selected
     * flag untouched.
     */
    var mapLayerId = -1L

    override fun createEntries(context: Context, showLabels: Boolean): MenuAdapterHolder {

        val items = ArrayList<Any>()

        val mapView = callback.getMapView()
        // Must be set before any toMenuItem call below, because the items compare against it to
        // mark the active layer.
        mapLayerId = mapView.tiledMapLayer?.id ?: -1L
        val filterOutOffMapLayers = !mapView.offline

        val layerDb = LayerDatabase.getInstance(context)
        val user = layerDb.getUserOverlays(filterOutOffMapLayers, false)
        // Without labels only layers in state Ok are listed, and this filtered list is also what
        // createAdditionalEntries receives.
        val userToDisplay =
            if (showLabels) user else ArrayList<LayerInfo2>(user.filter { it.state == LayerState.Ok })

        val baseLayers = createAdditionalEntries(context, userToDisplay)
        if (baseLayers.isNotEmpty()) {
            items.addAll(baseLayers)
        }

        if (userToDisplay.isNotEmpty()) {
            val userGroup = ListItem2(context.getString(R.string.world), 200, 2)
            for (l in userToDisplay) {
                userGroup.addItem(l.toMenuItem())
            }
            items.add(userGroup)
        }

        val favs = layerDb.queryLayers("favorite=? AND overlay=?", arrayOf("1", "0"), "_id ASC")
        if (favs.isNotEmpty()) {
            val favsGrp = ListItem2(context.getString(R.string.favorites), 202, 2)
            for (layer in favs) {
                favsGrp.addItem(layer.toMenuItem())
            }
            // Inserted at index 0, so the final order is favorites, the additional entries, the
            // world group, then user-defined layers.
            items.add(0, favsGrp)
        }

        val userDef = layerDb.getUserOverlays(filterOutOffMapLayers, true)
        if (userDef.isNotEmpty()) {
            val userGrp = ListItem2(context.getString(R.string.user_defined), 201, 2)
            for (l in userDef) {
                userGrp.addItem(l.toMenuItem())
            }
            items.add(userGrp)
        }

        return createAdapter(context, mapActivity.layoutInflater, items, showLabels).apply {
            selectionListener = this@MapLayerMenuBase
        }
    }

    fun LayerInfo2.toMenuItem(): OverlayItem {
        val layer = this
        return OverlayItem(layer).apply {
            if (mapLayerId != -1L) {
                selected = layer.id == mapLayerId
            }
        }
    }

    override fun onSelected(item: OverlayItem) {
        // A null payload returns here without notifying the callback or posting the deferred
        // runner.
        val info = item.item as LayerInfo2? ?: return
        callback.onLayerSelected(info)

        // The runner is posted on the list view and runs 300 ms after the callback has been told
        // of the selection.
        listView().postDelayed(DeferredActionRunner(this, 8), 300)
    }
}
