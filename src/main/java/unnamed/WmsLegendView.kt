/*
 * Shows the title and abstract of one WMS layer, with buttons for its legend graphic and its
 * details. createView inflates the layout and launches fetchLegend on a main-thread scope.
 * fetchLegend reads the service capabilities off the main thread and stores each fresh result in
 * the legend cache under cacheKey. It falls back to the cached record when there is no usable
 * network or the read fails. Results from the cache are flagged, and that flag hides both buttons.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.miberen.germany.R
import org.json.JSONObject
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View to show the legend of a (WMS) tile layer.
 */
class WmsLegendView(
    val serviceUrl: String,
    val layerName: String
) : LayerLegendBase() {

    lateinit var titleView: TextView

    lateinit var abstractView: TextView

    lateinit var legendButton: Button

    lateinit var detailsButton: Button


    /**
     * One cache slot per pair of service URL key and layer name, joined with "#".
     */
    val cacheKey = PathBuilderHelpers2.concat(UrlHelper.keyOf(serviceUrl), "#", layerName)

    /**
     * Uses the main dispatcher, so results from fetchLegend can be written straight into the
     * views.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override fun createView(context: Context, container: ViewGroup?, inflater: LayoutInflater): View {
        val rootView = inflater.inflate(R.layout.legend_wms_caps, container, false)

        titleView = rootView.findViewById(R.id.tv_title)
        abstractView = rootView.findViewById(R.id.tv_abstract)
        legendButton = rootView.findViewById(R.id.bt_legend_graphic)
        // The click only disables this button.
        legendButton.setOnClickListener {
            legendButton.isEnabled = false
        }
        detailsButton = rootView.findViewById(R.id.bt_details)
        detailsButton.setOnClickListener {
            WmsLayerInfoActivity.start(context, serviceUrl, layerName)
        }

        // A null result leaves the inflated views as they are.
        scope.launch(block = {
            fetchLegend(context)?.let {
                titleView.text = it.title
                abstractView.text = it.abstractText
                // The legend button needs a non-cached layer with a legend graphic URL; the
                // details button needs only a non-cached layer.
                legendButton.visibility = if (!it.fromCache && it.legendGraphicUrl != null) View.VISIBLE else View.GONE
                detailsButton.visibility = if (it.fromCache) View.GONE else View.VISIBLE
            }
        })

        return rootView
    }

    /**
     * Try to load any cached WMS [Layer] information for the set url and layer name.
     * Will return null if no cached data is found.
     */
    fun loadCachedLegend(context: Context): WmsLayerInfo2? {
        val cache = LegendCache.holder.getInstance(context)
        // Only the first cached record is used; no record gives null. A missing "title" field
        // reads as an empty string.
        val text = cache.getRecords(cacheKey).firstOrNull()?.text ?: return null
        val json = JSONObject(text)
        // The last argument marks the record as coming from the cache.
        return WmsLayerInfo2(
            json.optString("title"),
            AddressUtils.optStringOrNull("abstract", json),
            AddressUtils.optStringOrNull("legendGraphicURL", json),
            AddressUtils.optStringOrNull("legendGraphicFormat", json),
            true
        )
    }

    /**
     * JSONObject.put with a null value removes that name, so absent abstract or legend fields are
     * simply left out of the stored text.
     */
    fun storeLegend(context: Context, yq: WmsLayerInfo2) {
        val cache = LegendCache.holder.getInstance(context)
        val json = JSONObject()
        json.put("title", yq.title)
        json.put("abstract", yq.abstractText)
        json.put("legendGraphicURL", yq.legendGraphicUrl)
        json.put("legendGraphicFormat", yq.legendGraphicFormat)
        cache.put(cacheKey, json.toString())
    }

    /**
     * Works in this order: network check, capabilities read, layer lookup, legend choice, then
     * cache write. Each network or read failure returns the cached record instead.
     */
    suspend fun fetchLegend(context: Context): WmsLayerInfo2? {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, means offline, so the cache answers.
        val netCaps = connMgr.getNetworkCapabilities(connMgr.activeNetwork) ?: return loadCachedLegend(context)
        // Only these transports count as online. A network with none of them falls back to the
        // cache.
        if (!(netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))) {
            return loadCachedLegend(context)
        }

        val result = try {
            // The read runs on Default so it does not block the main thread. Any exception from it
            // returns the cached record.
            withContext(Dispatchers.Default) { WmsCapabilities.read(serviceUrl) }
        } catch (e: Exception) {
            return loadCachedLegend(context)
        }

        return try {
            // A null capabilities object or capability section returns null, not the cache.
            val capabilities = result as WmsCapabilities? ?: return null
            val caps = capabilities.capability ?: return null
            // The raw name is tried first. If that fails, the URL-decoded name is tried, so
            // "a%20b" is retried as "a b".
            var layer = caps.findLayer(layerName)
            if (layer == null) {
                val decodedName = try {
                    URLDecoder.decode(layerName, StandardCharsets.UTF_8.name())
                } catch (e: Exception) {
                    null
                }
                layer = decodedName?.let { caps.findLayer(it) }
            }

            if (layer == null) {
                return null
            }

            val origin = layer.style?.legend
            val legendUrl = origin?.url
            val format = origin?.format

            // The legend URL and format are kept only if both sides are at least 128. A 64x200
            // legend is dropped, which hides the legend button.
            val legendFile = if (origin != null && origin.width >= 128 && origin.height >= 128) {
                WmsLayerInfo2(
                    layer.title,
                    layer.abstractText,
                    legendUrl,
                    format,
                    false
                )
            } else {
                WmsLayerInfo2(
                    layer.title,
                    layer.abstractText,
                    null,
                    null,
                    false
                )
            }

            // Each fresh result is cached under cacheKey, so a later offline visit can show it.
            storeLegend(context, legendFile)

            legendFile
        } catch (e: Exception) {
            loadCachedLegend(context)
        }
    }
}
