package unnamed

import android.content.Context
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.ILayerManager

/**
 * Hands out the map layers of the layer database.
 */
interface LayerProvider {

    /**
     * The path of the layer's tile cache, relative to the cache root, or null if the layer is
     * unknown.
     */
    fun getCachePath(ctx: Context, layerId: ILayerManager.LayerId, errors: ErrorCollector?): String?

    companion object {
        @JvmStatic
        fun getLayerManager(ctx: Context): LayerDatabase = LayerDatabase.getInstance(ctx)

        @JvmStatic
        fun getTiledMapLayer(provider: LayerProvider?, ctx: Context, layerId: ILayerManager.LayerId): TiledMapLayer? =
            ((provider ?: getLayerManager(ctx)) as LayerDatabase).loadLayer(ctx, layerId, null)
    }
}
