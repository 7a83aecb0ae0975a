package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2
import com.miberen.mapapp.MapLegend
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.BBox84
import mapres.MapStrings
import unnamed.GeoConstants

/**
 * Map layer: Sachsen DOP
 */
class SachsenDOPGDALWMTSMapLayer : AtlPartialDefinedTileCacheInfo2(
    MapStrings.sachsen_dop_name,
    "SachsenDOP2",
    ".png",
    18,
    "deSchsnDop"
) {

    override fun getDesc(ctx: Context): String = ctx.getString(MapStrings.sachsen_dop_desc)

    override fun getLayerAnnotation(ctx: Context) = TiledMapLayer.LayerAnnotation(MapStrings.sachsen_dop_annotation)

    /**
     * The visible area is fixed to the Sachsen bounding box.
     */
    private var visibleBBox: BBox84 = GeoConstants.BBOX_SACHSEN
    override fun getVisibleBBox84() = visibleBBox

    /**
     * Not supported.
     */
    protected fun setVisibleBBox84(bbox: BBox84) {
        // Always throws, so the visible area cannot be replaced.
        throw AbstractMethodError()
    }

    /**
     * The legend is a single item built from the layer annotation.
     */
    override fun getMapLegend(ctx: Context): List<MapLegend.LegendItem> =
        listOf(MapLegend.LegendItem(getLayerAnnotation(ctx)))
}
