package com.miberen.mapapp.layers

import android.content.Context
import com.miberen.mapapp.TileUrlBuilder
import com.miberen.mapapp.TileUrlBuilderFactory
import org.json.JSONObject
import unnamed.Analytics

/**
 * The URL builder of the tile server that the layer-config service names for [atlId] (the "tsUrl"
 * of its first result), or null when the service names none or cannot be asked. The request runs
 * on the calling thread.
 */
fun TileUrlBuilderFactory.createUrlBuilder(ctx: Context, atlId: String): TileUrlBuilder? {
    val tsUrl = try {
        Analytics.fetchConfig(ctx, Analytics.resolveSource(ctx, atlId))?.let {
            JSONObject(it).optJSONArray("result")?.optJSONObject(0)?.optString("tsUrl")
        }
    } catch (e: Exception) {
        null
    }
    return if (tsUrl.isNullOrBlank()) null else create("osm", tsUrl)
}
