/*
 * Defines the ESRI tile layers, which are created with httpsRetrieve set to true. initTileSource
 * builds the inherited tileSource through the factory's "zyx" builder once a base URL exists, and
 * getTileURLString delegates to it.
 */
package com.miberen.mapapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miberen.germany.R

/**
 * Base layer for ESRI Layers.
 *
 * @param localCacheName The dir name in the internal cache dir for ESRI Layers
 */
abstract class AtlESRITileCacheInfo(
        nameResId: Int,
        localCacheName: String,
        imgFileExt: String,
        maxLevel: Int,
        atlId: String
) : AtlTileCacheInfo(nameResId, localCacheName, imgFileExt, maxLevel, true, atlId) {

    override fun initTileSource() {
        val serverURLs = this.baseURL
        if (serverURLs != null) {
            // With no base URL, tileSource keeps its previous value, which is null before the
            // first build. getTileURLString then returns null.
            tileSource = TileUrlBuilderFactory.create("zyx", serverURLs)
        }
    }

    override fun getAttributionView(ctx: Context, group: ViewGroup?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.layer_attribution_esri, group, false)
    }

    override fun getTileURLString(px: Long, py: Long, zoom: Int): String? {
        return tileSource?.buildUrl(px, py, zoom)
    }

    /**
     * The three ESRI layers differ only in name, cache dir, file extension and id. All allow
     * levels up to 19.
     */
    class ESStreetTC : AtlESRITileCacheInfo(R.string.layer_es_street, "esriStreet", ".jpeg", 19, "es_str")

    class ESTopoTC : AtlESRITileCacheInfo(R.string.layer_es_topo, "esriTopo", ".png", 19, "es_top")

    class ESSatTC : AtlESRITileCacheInfo(R.string.layer_es_sat, "esriAerial", ".jpg", 19, "es_sat")
}
