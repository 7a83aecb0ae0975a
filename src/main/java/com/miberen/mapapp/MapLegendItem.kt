package com.miberen.mapapp

import android.content.Context
import unnamed.FragmentProvider
import unnamed.LayerAnnotation

/**
 * Legend entries of the built-in tile layers: a text with an optional link, a link alone, or the
 * layer annotation with an optional link.
 */
sealed class MapLegendItem : FragmentProvider() {

    class TextLegend(@JvmField val text: String, @JvmField val url: String? = null) : MapLegendItem() {
        override fun getLabel(ctx: Context): String = text
    }

    class UrlLegend(@JvmField val url: String) : MapLegendItem() {
        override fun getLabel(ctx: Context): String = url
    }

    class AnnotationLegend(@JvmField val annotation: LayerAnnotation?, @JvmField val url: String? = null) : MapLegendItem() {
        override fun getLabel(ctx: Context): String? = annotation?.let { ctx.getString(it.textResId) }
    }
}
