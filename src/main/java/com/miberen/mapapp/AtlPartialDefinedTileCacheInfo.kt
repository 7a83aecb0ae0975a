/*
 * Abstract atlas-layer base that returns no tile URL for any tile coordinates and has a null
 * atlId. Its offline setter ignores the value passed in. Subclasses combine these defaults with
 * CustomTileCacheInfo's behaviour.
 */
package com.miberen.mapapp

import android.content.Context
import unnamed.AtlasLayer
import unnamed.CustomTileCacheInfo
import unnamed.TiledMapLayerListener

abstract class AtlPartialDefinedTileCacheInfo : CustomTileCacheInfo(), AtlasLayer {
    override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? = null

    override fun isOffline() = throw NullPointerException()

    override fun postInit(ctx: Context, callback: TiledMapLayerListener): Boolean = throw NullPointerException()

    fun clearCache(): Unit = throw NullPointerException()

    override fun setOffline(offline: Boolean) {

    }

    fun setAtlId(atlId: String): Unit = throw NullPointerException()

    override val atlId: String?
        get() = null
}
