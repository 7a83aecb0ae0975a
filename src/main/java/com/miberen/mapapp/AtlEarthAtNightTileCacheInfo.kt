/*
 * Earth-at-night atlas layer with minimum zoom 8, .jpg tiles, a fixed UUID and no visible bounding
 * box.
 */
package com.miberen.mapapp

import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84

class AtlEarthAtNightTileCacheInfo : AtlPartialDefinedTileCacheInfo2(R.string.layer_name_earth_at_night, 8, "EarthAtNight", ".jpg", "atlean2") {
    override var uuid: String? = "e4e2b04a-e9c6-4b6c-847f-dabbfb3d3584"
    override fun getVisibleBBox84(): BBox84? = null
}
