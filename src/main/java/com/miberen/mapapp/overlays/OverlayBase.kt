package com.miberen.mapapp.overlays

import android.content.Context
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2
import unnamed.LegendItem
import unnamed.LayerAnnotation

/**
 * Base class for implementing overlay layers.
 *
 * @param nameResId the name resource id
 * @param layerId the layer id
 * @param minZoomLevel the minimum zoom level
 * @param maxZoomLevel the maximum zoom level
 * @param cacheName the cache name
 * @param annotationResId resource id of the layer annotation
 * @param flags bit 0x20 disables the layer annotation
 */
abstract class OverlayBase(
    nameResId: Int,
    layerId: String,
    final override var minZoomLevel: Int,
    maxZoomLevel: Int,
    cacheName: String,
    annotationResId: Int,
    flags: Int
) : AtlPartialDefinedTileCacheInfo2(
    nameResId,
    maxZoomLevel,
    layerId,
    ".png",
    cacheName
) {

    /**
     * Bit 0x20 replaces any passed resource id with -1, the "no annotation" marker. For example,
     * flags 96 (0x60) gives -1, while flags 64 (0x40) keeps the id.
     */
    val annotationResId: Int = if (flags and 0x20 != 0) -1 else annotationResId

    /**
     * Overlays load as tiles and skip the layer config by default. Subclass init blocks run after
     * this one, so they can set fetchLayerConfigFromTC back to true.
     */
    init {
        isTiledOverlay = true
        fetchLayerConfigFromTC = false
    }

    final override fun getLayerAnnotation(ctx: Context) =
        if (annotationResId != -1) LayerAnnotation(annotationResId, false) else null

    /**
     * The !! cannot fail here, because getLayerAnnotation returns non-null whenever
     * annotationResId is not -1.
     */
    override fun getMapLegend(ctx: Context): List<*>? = if (annotationResId != -1) {
        listOf(LegendItem(getLayerAnnotation(ctx)!!, null))
    } else null
}
