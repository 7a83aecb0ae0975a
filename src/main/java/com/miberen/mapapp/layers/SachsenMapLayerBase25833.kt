/*
 * Gives subclasses null projected and BBox84 visible extents, passes zero, empty and null
 * arguments to LayerBase, and throws when setVisibleBBox84 is called.
 */
package com.miberen.mapapp.layers

import com.miberen.mapapp.model.BBox84
import unnamed.BoundingBox

/**
 * Common base for Sachsen map layers using projection EPSG 25833.
 *
 */
open class SachsenMapLayerBase25833 protected constructor() : LayerBase(0, "", "", 0, "", null, 0, null) {

    private var visibleBBoxProj: BoundingBox? = null
    override fun getVisibleBBoxProj() = visibleBBoxProj

    private var visibleBBox: BBox84? = null
    override fun getVisibleBBox84() = visibleBBox

    /**
     * Not supported.
     */
    override fun setVisibleBBox84(bbox: BBox84) {
        throw AbstractMethodError()
    }
}
