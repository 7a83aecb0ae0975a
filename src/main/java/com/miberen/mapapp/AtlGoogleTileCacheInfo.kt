/*
 * Defines the Google tile layers, which build URLs by hand by appending x, y and z query
 * parameters to the base URL. Layers flagged with addLanguage also get an "hl" parameter holding
 * the device language. All of them use the app-internal cache dir.
 */
package com.miberen.mapapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miberen.germany.R
import java.util.Locale

/**
 * Base layer for GoogleLayers.
 */
abstract class AtlGoogleTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxLevel: Int,
    atlId: String,
    private val addLanguage: Boolean
) : AtlTileCacheInfo(nameResId, localCacheName, imgFileExt, maxLevel, false, atlId) {

    /**
     * The language is read once, when the layer is constructed, so a later locale change does not
     * alter the URLs.
     */
    private val language = Locale.getDefault().language

    override fun getAttributionView(ctx: Context, group: ViewGroup?, inflater: LayoutInflater): View? {
        return inflater.inflate(R.layout.layer_attribution_gglxy, group, false)
    }

    override fun getTileURLString(px: Long, py: Long, zoom: Int): String? {
        val serverURL = this.baseURL ?: return null
        val url = StringBuilder(serverURL)
        // No separator is added here, so the base URL must already end with "?" or "&". For
        // example, with px=3, py=5 and zoom=4 this appends "x=3&y=5&z=4", and with language "de"
        // the result ends in "x=3&y=5&z=4&hl=de".
        url.append("x=$px&y=$py&z=$zoom")
        // if we need a langauage parameter valid for the API, then append it
        if (addLanguage) {
            url.append("&hl=$language")
        }
        return url.toString()
    }

    /**
     * The satellite layer sends no language and allows levels up to 19. The road layer adds the
     * language up to level 17, and the terrain layer up to level 15.
     */
    class GSatTC : AtlGoogleTileCacheInfo(R.string.layer_gsat, "gsat", ".jpeg", 19, "gst", false
    )

    class GRoadTC : AtlGoogleTileCacheInfo(R.string.layer_groad, "groad", ".png", 17, "grd", true
    )

    class GTerrTC : AtlGoogleTileCacheInfo(R.string.layer_gterr, "gterrain", ".jpg", 15, "gtr", true
    )

    override val useAppInternalCacheDir = true
}
