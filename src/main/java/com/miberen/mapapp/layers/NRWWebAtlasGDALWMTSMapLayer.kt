package com.miberen.mapapp.layers

import android.content.Context

import com.miberen.mapapp.BBoxUtils
import com.miberen.mapapp.MapLegendItem
import com.miberen.mapapp.OnlineTiledMapLayer
import com.miberen.mapapp.TileUrlBuilder
import com.miberen.mapapp.TileUrlBuilderFactory
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.BBox84

import com.miberen.mapapp.Logger

import res.Strings

/**
 * Map Layer for Webatlas Geobasis NRW offered as GDAL accessible WMTS.
 */
class NRWWebAtlasGDALWMTSMapLayer : OnlineTiledMapLayer(
    null,
    Strings.layerNrwWebAtlas,
    "NrwWebAtlas2",
    ".png",
    19
) {

    /**
     * Set only in postInit; calling getTileURLString before postInit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var urlBuilder: TileUrlBuilder


    override fun getLayerAnnotation(ctx: Context): TiledMapLayer.LayerAnnotation? = TiledMapLayer.LayerAnnotation(Strings.nrwWebAtlasAnnotation)

    override fun getMapLegend(ctx: Context): List<MapLegendItem>? = listOf(MapLegendItem.AnnotationItem(getLayerAnnotation(ctx)))


    override var visibleBBox84: BBox84 = BBoxUtils.createDefault()

    override fun getTileURLString(tx: Long, ty: Long, zoomLevel: Int): String? {
        // Every tile URL is logged, so logging runs once per requested tile.
        val url = urlBuilder.getTileUrl(tx, ty, zoomLevel)
        Logger.log("tileUrl: $url")
        return url
    }

    override fun postInit(ctx: Context, callback: TiledMapLayer.InitCallback): Boolean {
        // Assigned before super.postInit so the builder already exists while the base class runs
        // its initialization.
        urlBuilder = TileUrlBuilderFactory.createUrlBuilder(ctx, "deNrwWbAtl")
        return super.postInit(ctx, callback)
    }
}
