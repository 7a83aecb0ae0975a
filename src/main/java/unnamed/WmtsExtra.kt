package unnamed

import com.miberen.mapapp.model.BBox84
import org.json.JSONException
import org.json.JSONObject

/**
 * What a user-defined WMTS layer requests (a layer of the capabilities at [capsUrl] in one tile
 * matrix set), stored as JSON in the layer's extra column ([toJsonString], read back by
 * [parseWmtsExtra]).
 */
class WmtsExtra(
    @JvmField val capsUrl: String,
    @JvmField val layerName: String,
    @JvmField val tileMatrixSet: String,
    @JvmField val style: String,
    @JvmField val format: String?,
    @JvmField val bbox: BBox84?,
    @JvmField val label: String?,
    @JvmField val lcName: String?
) {
    @Throws(JSONException::class)
    fun toJsonString(): String {
        val json = JSONObject()
        json.put("capsUrl", capsUrl)
        json.put("layer", layerName)
        json.put("tileMatrixSet", tileMatrixSet)
        json.put("style", style)
        json.put("format", format)
        json.put("bbox", bbox?.toSerialString())
        json.put("label", label)
        json.put("lcName", lcName)
        return json.toString()
    }
}
