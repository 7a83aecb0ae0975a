package com.miberen.mapapp.gd

import android.content.Context
import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.model.BBox84
import unnamed.FileCheckCallback

/**
 * Tiles come only from local storage, since there is no renderer and no remote URL. The layer
 * reports world bounds.
 */
abstract class GDObjectsRenderMapLayer : BoundedTiledMapLayer() {
    final override fun getMapRenderer(ctx: Context): FileCheckCallback? {
        return null
    }

    final override fun getVisibleBBox84(): BBox84 {
        return BBox84.WORLD
    }

    final override fun getTileURLString(x: Long, y: Long, zoomLevel: Int): String? {
        return null
    }

    final override fun getLocalName(tilex: Long, tiley: Long, zoomlevel: Int): String {
        // Tiles outside the bounding box get an empty local name, so no tile file is found for them.
        return if (isInBBox(tilex, tiley, zoomlevel)) super.getLocalName(tilex, tiley, zoomlevel) else ""
    }
}
