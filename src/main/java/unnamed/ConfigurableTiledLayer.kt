package unnamed

import com.miberen.mapapp.TiledMapLayer

/**
 * A user's layer over tiles already stored in a local folder (its local cache name is the folder
 * path, see AddLocalCacheLayerFragmentActivity). It has no server, so no tile has a URL.
 */
class ConfigurableTiledLayer : TiledMapLayer() {
    override fun getTileURLString(x: Long, y: Long, z: Int): String? = null
}
