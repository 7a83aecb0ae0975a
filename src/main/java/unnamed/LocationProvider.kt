package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint

/**
 * Renders the minimap of the waypoint-by-coordinates screen: a round map image of the map
 * screen's current layer around a position.
 */
class LocationProvider(private val context: Context) {

    /**
     * The minimap centred on the position, or null when the map screen has no layer yet.
     */
    fun render(lat: Double, lon: Double): RenderResult? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val layerId = ILayerManager.LayerId(prefs.getLong("map.layer.id", -1L), null)
        val layer = LayerProvider.getTiledMapLayer(MapLayerDbHelper.getAppComponent(context), context, layerId) ?: return null
        val size = context.resources.getDimensionPixelSize(R.dimen.dip64)
        return renderTileImage(context, size, layer, AGeoPoint(lat, lon), MINIMAP_ZOOM)
    }

    companion object {
        const val MINIMAP_ZOOM = 14
    }
}
