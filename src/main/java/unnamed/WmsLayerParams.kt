package unnamed

import com.miberen.mapapp.model.BBox84
import org.json.JSONObject

/**
 * The WMS request of a user-defined WMS layer, stored as JSON in the layer's extra column
 * ([toJson], read back by [AdsState.parseLayerParams]). [styleNames] is what goes into LAYERS=,
 * [srsName] what goes into STYLES= (see [com.miberen.mapapp.CustomWMSTiledMapLayer.init]).
 */
class WmsLayerParams(
    val version: String,
    val epsgCode: Int,
    val layerName: String?,
    val serviceUrl: String,
    var styleNames: String,
    val srsName: String,
    val imageFormat: String,
    val boundingBox: WmsBoundingBox?,
    val bbox: BBox84
) {
    var label: String? = null
    var cacheName: String? = null
    var overlay = false

    fun toJson(): String {
        val json = JSONObject()
        json.put("version", version)
        json.put("epsg", epsgCode)
        json.put("layerName", layerName)
        json.put("serviceUrl", serviceUrl)
        json.put("layerNames", styleNames)
        json.put("styles", srsName)
        json.put("format", imageFormat)
        json.put("bbox", bbox.toSerialString())
        json.put("transparent", overlay)
        return json.toString()
    }
}
