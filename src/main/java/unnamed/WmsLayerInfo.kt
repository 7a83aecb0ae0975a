package unnamed

import android.content.Context
import org.json.JSONObject
import java.net.URL

/**
 * A WMS of the server index: where it is, what it covers and its capabilities URL ([url]).
 */
class WmsLayerInfo {
    @JvmField var url: String? = null
    @JvmField var region: String? = null
    @JvmField var area: String? = null
    @JvmField var title: String? = null
    @JvmField var abstractText: String? = null
    @JvmField var crs: String? = null
    @JvmField var bbox: String? = null
    @JvmField var formats: String? = null

    companion object {
        /**
         * Fetches the server index ({"wmsindex":[{"server":{...}}]}); servers without a title are
         * left out. Throws when the index can't be fetched or read.
         */
        @JvmStatic
        fun loadAll(context: Context): ArrayList<WmsLayerInfo> {
            val json = URL(ServiceUrls.get(context).getUrl(11)).readText()
            val servers = ArrayList<WmsLayerInfo>()
            val jsonArray = JSONObject(json).getJSONArray("wmsindex")
            for (i in 0 until jsonArray.length()) {
                if (jsonArray.isNull(i)) continue
                val server = jsonArray.getJSONObject(i).getJSONObject("server")
                val info = WmsLayerInfo()
                info.url = AddressUtils.optStringOrNull("gcurl", server)
                info.region = AddressUtils.optStringOrNull("region", server)
                info.area = AddressUtils.optStringOrNull("area", server)
                info.title = AddressUtils.optStringOrNull("title", server)
                info.abstractText = AddressUtils.optStringOrNull("abstract", server)
                info.crs = AddressUtils.optStringOrNull("crs", server)
                info.bbox = AddressUtils.optStringOrNull("bbox", server)
                info.formats = AddressUtils.optStringOrNull("formats", server)
                if (!info.title.isNullOrBlank()) servers.add(info)
            }
            return servers
        }
    }
}
