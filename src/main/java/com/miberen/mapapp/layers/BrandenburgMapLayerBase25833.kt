package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84

/**
 * Properties for layers of Brandenburg in projection 25833.
 */
open class BrandenburgMapLayerBase25833 protected constructor() :
    LayerBase(0, "", "", 0, "", null, 0, null) {

    /**
     * No bounding box is given here, unlike BrandenburgMapLayerBase.
     */
    override fun getVisibleBBox84(): BBox84? = null

    /**
     * Only subclasses can construct this, and every LayerBase argument is 0, empty or null, so
     * subclasses must set what they need.
     */
    override fun getDesc(context: Context): String? {
        return context.getString(R.string.brandenburg)
    }
}
