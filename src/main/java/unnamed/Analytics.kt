package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * Client of the app's own server: layer configuration lookup and usage logging. The server
 * addresses are hidden strings of the build; where no address is known, a lookup answers null
 * (not available) and nothing is sent.
 */
object Analytics {

    @JvmField
    val instance: Analytics = this

    @JvmField
    val client: Lazy<HttpClient> = lazy { HttpClient() }

    @JvmStatic
    fun isNetworkAvailable(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isOnline(ctx: Context): Boolean = isNetworkAvailable(ctx)

    /**
     * A configuration answer is valid when it carries at least one entry under "result".
     */
    @JvmStatic
    fun isValid(json: JSONObject): Boolean = (json.optJSONArray("result")?.length() ?: 0) > 0

    /**
     * @return the lookup URL of the layer configuration [atlId], or null: the server address is
     * not available here.
     */
    fun resolveSource(ctx: Context, atlId: String): String? = getServiceUrl(ctx, atlId)

    fun configFor(ctx: Context, id: String): String? = resolveSource(ctx, id)

    /**
     * @return the URL of the named service, or null when its address is not available.
     */
    @JvmStatic
    fun getServiceUrl(ctx: Context, service: String): String? = null

    /**
     * @return the body of the answer, or null when there is no URL or the request failed.
     */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun fetchConfig(ctx: Context, url: String?): String? = url?.let { client.value.fetch(it).body }

    @JvmStatic
    fun fetch(ctx: Context, url: String?): String? = fetchConfig(ctx, url)

    /**
     * Logs the use of a tile server in the background; sent only when the logging address is
     * available.
     */
    @JvmStatic
    fun logUsage(ctx: Context, url: String?, type: String) {
        val base = getServiceUrl(ctx, "log") ?: return
        thread { client.value.send(base + "url=" + url + "&type=" + type, 1000) }
    }

    @JvmStatic
    fun logServerUsed(ctx: Context, serverId: Any?, type: String) {
        logUsage(ctx, serverId?.toString(), type)
    }
}
