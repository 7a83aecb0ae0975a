package com.miberen.mapapp.wizard

import android.content.Context
import com.miberen.mapapp.CustomWMSTiledMapLayer
import unnamed.DisplayErrorLevel
import unnamed.RetryStrategy
import java.io.File

/**
 * A WMS layer for the tile source preview.
 *
 */
class CustomPreviewWMSTiledMapLayer : CustomWMSTiledMapLayer() {

    @JvmField
    var creationTime: Long = 0

    init {
        oobTileAssetName = "tile_oob_miberen_sl_white.png"
        retryStrategy = RetryStrategy.NoRetry
        displayErrorLevel = DisplayErrorLevel.TileRetrieve
        // Set once at construction. A tile file written during this preview is modified at or
        // after this time and stays valid; anything older is fetched again.
        creationTime = System.currentTimeMillis()
    }

    // tiles stored before this layer was created count as expired
    final override fun isExpired(ctx: Context, file: File): Boolean {
        return file.lastModified() < creationTime
    }
}
