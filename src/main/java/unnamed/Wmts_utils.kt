package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads a [WmtsExtra] from the JSON that [WmtsExtra.toJsonString] wrote; null if it can't.
 */
fun parseWmtsExtra(json: String): WmtsExtra? {
    return try {
        val o = JSONObject(json)
        WmtsExtra(
            o.getString("capsUrl"),
            o.getString("layer"),
            o.getString("tileMatrixSet"),
            o.optString("style", "default"),
            if (o.has("format")) o.getString("format") else null,
            if (o.has("bbox")) BoundingBoxKt.parseBBox(o.getString("bbox")) else null,
            if (o.has("label")) o.getString("label") else null,
            if (o.has("lcName")) o.getString("lcName") else null
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Fetches the WMTS capabilities of [item]'s service.
 */
fun loadLayerConfigs(item: LegendWmsCapsItem): LayerConfig? = ActionCallbackHandler(9).parseFromUrl(item.url)

/**
 * Fetches the capabilities named by [extra] and builds the tile URL source of its layer; null if
 * they can't be fetched or don't hold the layer or tile matrix set.
 */
fun loadAndPrepareForUse(extra: WmtsExtra): WmtsUrlTileSource? {
    return try {
        val caps = ActionCallbackHandler(9).parseFromUrl(extra.capsUrl) ?: return null
        WmtsUrlTileSource(WmtsTileSourceParams(caps, extra.tileMatrixSet, extra.layerName, extra.style)).apply {
            extra.format?.let { format = it }
        }
    } catch (e: Exception) {
        null
    }
}
