/*
 * Abstract tiled-layer base whose two final overrides return null for the visible bounding box and
 * the map renderer, so subclasses cannot supply either.
 */
package com.miberen.mapapp.wfs

import android.content.Context
import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.model.BBox84
import unnamed.FileCheckCallback

abstract class WFSMapLayer: BoundedTiledMapLayer() {

    public final override fun getVisibleBBox84(): BBox84? {
        return null
    }

    public final override fun getMapRenderer(context: Context): FileCheckCallback? {
        return null
    }

}
