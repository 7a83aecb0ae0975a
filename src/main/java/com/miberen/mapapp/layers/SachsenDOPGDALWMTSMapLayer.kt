/*
 * Defines a fixed tile layer for Sachsen on top of AtlPartialDefinedTileCacheInfo2. Its visible
 * extent is GeoConstants.BBOX_SACHSEN, it reports a single-annotation legend, and it rejects any
 * change to the extent.
 */
package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2
import com.miberen.mapapp.model.BBox84
import unnamed.GeoConstants
import unnamed.LayerAnnotation
import unnamed.LegendItem

/**
 * Map layer: Sachsen DOP
 */
class SachsenDOPGDALWMTSMapLayer : AtlPartialDefinedTileCacheInfo2(
    R.string.layer_dop20,
    18,
    "SachsenDOP2",
    ".png",
    "deSchsnDop"
) {

    override fun getDesc(ctx: Context): String = ctx.getString(R.string.saxony)

    override fun getLayerAnnotation(ctx: Context) = LayerAnnotation(R.string.anno_sachsen_dop)

    private var visibleBBox: BBox84 = GeoConstants.BBOX_SACHSEN
    override fun getVisibleBBox84() = visibleBBox

    /**
     * Not supported.
     */
    override fun setVisibleBBox84(bbox: BBox84) {
        // Always throws, so the extent keeps its initial value.
        throw AbstractMethodError()
    }

    /**
     * The legend reuses the layer annotation with a null second argument.
     */
    override fun getMapLegend(ctx: Context): List<LegendItem> =
        listOf(LegendItem(getLayerAnnotation(ctx), null))
}
