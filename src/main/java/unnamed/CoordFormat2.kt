package unnamed

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/**
 * Small shared helper; [tag] names the role a caller built it for. Role 24 reads the JSON answer
 * of a WMS feature-info request ([load]).
 */
class CoordFormat2(@JvmField val tag: Int) : FontLoader {

    /**
     * Reads a GeoJSON feature collection: one group per feature (named by its id), its properties
     * as fields. The answer is kept as the raw source.
     */
    override fun load(context: Context, resource: String): FeatureInfo {
        val groups = ArrayList<FeatureInfo.Group>()
        try {
            val features = JSONObject(resource).optJSONArray("features")
            for (i in 0 until (features?.length() ?: 0)) {
                val feature = features!!.getJSONObject(i)
                val props = feature.optJSONObject("properties")
                val fields = props?.keys()?.asSequence()?.map { FeatureInfo.Field(it, props.optString(it)) }?.toList()
                groups.add(FeatureInfo.Group(feature.optString("id"), fields ?: emptyList()))
            }
        } catch (e: JSONException) {
            // Not JSON: only the raw source is shown.
        }
        return FeatureInfo(groups, resource)
    }
}
