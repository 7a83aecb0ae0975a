package unnamed

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * What a feature-info request found at a position: groups of named fields, and the raw response
 * for when nothing could be read into groups.
 */
class FeatureInfo(@JvmField val groups: List<Group>, @JvmField val rawSource: String?) {

    class Group(@JvmField val name: String, @JvmField val fields: List<Field>)

    class Field(@JvmField val name: String, @JvmField val value: String?)

    /**
     * Asks the Waymarked Trails list of the trails around a position ([formatPosition] takes
     * longitude before latitude, as its caller passes them) and reads the answer into one group
     * named [label], one field per trail named [kind].
     */
    class TrailRequestHandler(private val label: String, private val kind: String) : PositionFormatter() {

        override fun formatPosition(lon: Double, lat: Double): String = String.format(Locale.ROOT,
            "https://cycling.waymarkedtrails.org/api/v1/list/by_area?bbox=%.5f,%.5f,%.5f,%.5f&limit=20",
            lon - 0.001, lat - 0.001, lon + 0.001, lat + 0.001)

        override fun resolve(context: Context, str: String): FeatureInfo {
            val fields = ArrayList<Field>()
            try {
                val results = JSONObject(str).optJSONArray("results")
                for (i in 0 until (results?.length() ?: 0)) {
                    val trail = results!!.getJSONObject(i)
                    val ref = trail.optString("ref")
                    fields.add(Field(kind, if (ref.isEmpty()) trail.optString("name") else trail.optString("name") + " (" + ref + ")"))
                }
            } catch (e: JSONException) {
                // Not JSON: only the raw source is shown.
            }
            return FeatureInfo(if (fields.isEmpty()) emptyList() else listOf(Group(label, fields)), str)
        }
    }
}
