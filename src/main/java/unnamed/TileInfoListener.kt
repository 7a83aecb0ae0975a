package unnamed

import android.content.Context

/**
 * Told when the tiles of a rendered layer change, e.g. after its render source was applied again.
 */
interface TileInfoListener {
    fun onTileInfoChanged(context: Context, name: String)
}
