/*
 * Holds the annotation and legend logic shared by the state layer classes: an annotation string id
 * of -1 means the layer has none, so both methods return null; otherwise the legend is one item
 * wrapping the annotation and the optional description link.
 */
package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2
import unnamed.LegendItem
import unnamed.FragmentProvider
import unnamed.LayerAnnotation

/**
 * Base map layer class.
 */
abstract class LayerBase(
    @StringRes nameResId: Int, name: String, ext: String, maxZoomLevel: Int, cacheName: String, uuid: String?,
    @StringRes val annoResId: Int,
    private val annoDescUrl : String? = null
) :
    AtlPartialDefinedTileCacheInfo2(nameResId, maxZoomLevel, name, ext, cacheName) {

    override var uuid: String? = uuid

    override fun getLayerAnnotation(ctx: Context): LayerAnnotation? {
        return if (annoResId != -1) LayerAnnotation(
            annoResId,
            false
        ) else null
    }

    override fun getMapLegend(ctx: Context): List<FragmentProvider>? {
        // The !! relies on getLayerAnnotation being non-null whenever annoResId is not -1; a
        // subclass override returning null there would make this throw.
        return if (annoResId != -1) listOf(LegendItem(getLayerAnnotation(ctx)!!, annoDescUrl)) else null
    }
}
