package com.miberen.mapapp.layers

import android.content.Context

import com.miberen.germany.R
import com.miberen.mapapp.BoundedTiledMapLayer
import com.miberen.mapapp.TileUrlBuilder
import com.miberen.mapapp.TileUrlBuilderFactory
import com.miberen.mapapp.model.BBox84

import com.miberen.mapapp.Logger

import unnamed.LayerAnnotation
import unnamed.LegendItem
import unnamed.TiledMapLayerListener

/**
 * Map Layer for Webatlas Geobasis NRW offered as GDAL accessible WMTS.
 */
class NRWWebAtlasGDALWMTSMapLayer : BoundedTiledMapLayer(
    R.string.layer_nrw_webatalas,
    19,
    "NrwWebAtlas2",
    ".png"
) {

    /**
     * Set only in postInit; null before postInit and when the layer-config service names no tile
     * server, and then getTileURLString returns null.
     */
    private var urlBuilder: TileUrlBuilder? = null


    override fun getLayerAnnotation(ctx: Context): LayerAnnotation? = LayerAnnotation(R.string.anno_nrw_webatlas)

    override fun getMapLegend(ctx: Context): List<LegendItem>? = listOf(LegendItem(getLayerAnnotation(ctx), null))


    private var visibleBBox: BBox84 = BBox84.WORLD
    override fun getVisibleBBox84(): BBox84 = visibleBBox
    override fun setVisibleBBox84(bBox: BBox84) {
        visibleBBox = bBox
    }

    override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
        // Every tile URL is logged, so logging runs once per requested tile.
        val url = urlBuilder?.getTileUrl(tx, ty, zoomLevel)
        Logger.log("tileUrl: $url")
        return url
    }

    override fun postInit(ctx: Context, callback: TiledMapLayerListener): Boolean {
        // Assigned before super.postInit so the builder already exists while the base class runs
        // its initialization.
        urlBuilder = TileUrlBuilderFactory.createUrlBuilder(ctx, "deNrwWbAtl")
        return super.postInit(ctx, callback)
    }
}
