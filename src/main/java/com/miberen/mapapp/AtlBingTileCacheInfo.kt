/*
 * Defines the Bing tile layers, whose URLs come from a Bing-specific builder rather than the
 * inherited tileSource. initTileSource creates that builder from the resolved base URL and the
 * helper's URL parameter. Until that succeeds, getTileURLString returns null.
 */
package com.miberen.mapapp

import com.miberen.germany.R
import com.miberen.mapapp.Logger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * [AtlTileCacheInfo] derivate class for Bing.
 *
 * @param localCacheName The dir name in the internal cache dir for Bing Layers
 *
 */
abstract class AtlBingTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxLevel: Int,
    atlId: String,
    private val useHttps: Boolean
) : AtlTileCacheInfo(nameResId, localCacheName, imgFileExt, maxLevel, false, atlId) {

    private var tileSource2: TileUrlBuilders.BingBuilder? = null

    override fun initTileSource() {
        if (this.baseURL != null) {
            // The builder is only created when baseURL is set. Otherwise tileSource2 stays null,
            // and every tile URL lookup yields null instead of throwing.
            tileSource2 = TileUrlBuilders.BingBuilder(this.baseURL!!, cacheHelper.getUrlParam(), true)
        } else {
            Logger.logError("AtlBingTileCacheInfo: baseURL is null !!!")
        }
    }

    /**
     * The two Bing layers differ only in name, cache dir, file extension and id. Both allow levels
     * up to 19.
     */
    class BRoadTC : AtlBingTileCacheInfo(R.string.layer_bing_road, "ve_road", ".png", 19, "brd", true)

    class BAerialTC : AtlBingTileCacheInfo(R.string.layer_bing_aerial, "ve_aerial", ".jpg", 19, "baerl", true)

    override fun getTileURLString(px: Long, py: Long, zoom: Int): String? {
        return tileSource2?.buildUrl(px, py, zoom)
    }

    /**
     * Every Bing layer shows the same inflated attribution layout, not attached to the group.
     */
    override fun getAttributionView(ctx: Context, group: ViewGroup?, inflater: LayoutInflater): View? {
        return inflater.inflate(R.layout.layer_attribution_l, group, false)
    }
}
