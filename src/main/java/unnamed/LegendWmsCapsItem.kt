/*
 * Renders a legend entry with the title and abstract of one layer from a WMS capabilities source,
 * refreshing from the network and falling back to a local cache. createView inflates the view and
 * starts a main-thread coroutine that calls loadCapabilities. That method fetches layer configs on
 * the IO dispatcher and writes any found layer to LegendCache under cacheKey via
 * storeCapabilities; otherwise it reads the stored copy via loadCachedCapabilities. The loading
 * job follows the view's window attachment: detaching cancels it, and reattaching restarts it only
 * if it had been cancelled.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class LegendWmsCapsItem(
    val url: String,
    val layerName: String,
) : LayerLegendBase() {

    /**
     * One cache entry per url and layer pair.
     */
    val cacheKey = "${UrlHelper.keyOf(url)}#$layerName"
    /**
     * The Main dispatcher lets the launched coroutine write to the TextViews directly.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    lateinit var titleView: TextView
    lateinit var abstractView: TextView
    lateinit var detailsButton: Button

    override fun createView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View {
        val v = inflater.inflate(R.layout.legend_wms_caps, parent, false)

        titleView = v.findViewById(R.id.tv_title)
        abstractView = v.findViewById(R.id.tv_abstract)

        detailsButton = v.findViewById(R.id.bt_details)
        detailsButton.visibility = View.VISIBLE
        detailsButton.setOnClickListener { WmsLayerInfoActivity.start(context, url, layerName) }

        fun startLoad() = scope.launch {
            val caps = loadCapabilities(context)
            if (caps != null) {
                titleView.text = caps.title
                abstractView.text = caps.abstractText
            }
        }
        var job = startLoad()
        v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // A job that finished before detach is not marked cancelled by cancel(), so
                // reattaching reloads only when a detach interrupted the load.
                if (job.isCancelled) job = startLoad()
            }

            override fun onViewDetachedFromWindow(view: View) {
                job.cancel()
            }
        })

        return v
    }

    suspend fun loadCapabilities(context: Context): WmsCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val nc = cm.getNetworkCapabilities(network)
        // Without an active network on one of these transports the fetch is skipped and only the
        // cache is consulted.
        if (nc != null &&
            (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
        ) {
            try {
                val config = withContext(Dispatchers.IO) {
                    loadLayerConfigs(this@LegendWmsCapsItem)
                }
                try {
                    val layer = config?.findLayer(layerName)
                    if (layer != null) {
                        // Fresh results pass false as the third argument, cached ones true; if
                        // storing fails, the inner catch sends control on to the cache read.
                        val ps = WmsCapabilities(layer.title, layer.abstractText, false)
                        storeCapabilities(context, ps)
                        return ps
                    }
                    // A successful fetch that lacks the layer returns null without consulting the
                    // cache.
                    return null
                } catch (e: Exception) {
                    // fall back to the cached capabilities
                }
            } catch (e: Exception) {
                // fall back to the cached capabilities
            }
        }

        return loadCachedCapabilities(context)
    }

    fun loadCachedCapabilities(context: Context): WmsCapabilities? {
        val capData = LegendCache.holder.getInstance(context)
        // Only the first record for the key is used; a missing record, bad JSON or a missing field
        // yields null.
        val stored = capData.getRecords(cacheKey).firstOrNull()?.text
        return if (stored != null) {
            try {
                val json = JSONObject(stored)
                WmsCapabilities(
                    json.getString("title"),
                    json.getString("abstract"),
                    true
                )
            } catch (e: Exception) {
                null
            }
        } else null
    }

    @Throws(JSONException::class)
    fun storeCapabilities(context: Context, ps: WmsCapabilities) {
        val capData = LegendCache.holder.getInstance(context)
        val json = JSONObject()
        json.put("title", ps.title)
        json.put("abstract", ps.abstractText)
        capData.put(cacheKey, json.toString())
    }
}
