package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.miberen.germany.R
import kotlin.concurrent.thread
import com.miberen.mapapp.model.AGeoPoint
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONException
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
     * Asks [url] for a JSON answer in the background and hands it to [listener] on the main
     * thread. Without a URL (the address is not available), or when the request fails or the
     * answer is no JSON object, [errorListener] gets the reason instead.
     */
    @JvmStatic
    fun requestJson(ctx: Context, url: String?, listener: JsonResultListener, errorListener: ErrorListener) {
        val main = Handler(Looper.getMainLooper())
        if (url == null) {
            val msg = ctx.getString(R.string.not_available)
            main.post { errorListener.onError(msg) }
            return
        }
        thread {
            val answer = client.value.fetch(url)
            var json: JSONObject? = null
            var error = answer.error?.message
            if (answer.body != null) {
                try {
                    json = JSONObject(answer.body)
                } catch (e: JSONException) {
                    error = e.message
                }
            }
            val result = json
            val reason = error ?: ctx.getString(R.string.error_occurred)
            main.post {
                if (result != null) listener.onResult(result) else errorListener.onError(reason)
            }
        }
    }

    /**
     * Asks the elevation service for the height at [point]; the answer ("result" with "height")
     * goes to [listener], a failure to [errorListener]. The service address is hidden, so here the
     * error listener is told that it is not available.
     */
    @JvmStatic
    fun fetchAltitude(ctx: Context, point: DistanceInfo, listener: JsonResultListener, errorListener: ErrorListener) {
        fetchAltitude(ctx, point.latitude(), point.longitude(), listener, errorListener)
    }

    @JvmStatic
    fun fetchAltitude(ctx: Context, point: GeoLocation, listener: JsonResultListener, errorListener: ErrorListener) {
        fetchAltitude(ctx, point.latitude, point.longitude, listener, errorListener)
    }

    private fun fetchAltitude(ctx: Context, lat: Double, lon: Double, listener: JsonResultListener, errorListener: ErrorListener) {
        val base = getServiceUrl(ctx, "elevation")
        requestJson(ctx, base?.let { it + "lat=" + lat + "&lon=" + lon }, listener, errorListener)
    }

    /**
     * The body of the elevation request: the points as [lat, lon] pairs rounded to [decimals]
     * decimals, and [param] as the caller gives it (90.0 for route points, 0.0 for a contour).
     * The server's own form is hidden with its address; this form is this build's.
     */
    @JvmStatic
    fun buildBody(points: List<*>, param: Double, decimals: Int): String {
        val scale = Math.pow(10.0, decimals.toDouble())
        val pairs = JSONArray()
        for (point in points) {
            val p = point as AGeoPoint
            pairs.put(JSONArray().put(Math.round(p.latitude * scale) / scale).put(Math.round(p.longitude * scale) / scale))
        }
        return JSONObject().put("points", pairs).put("param", param).toString()
    }

    /**
     * POSTs [body] to [url] and returns the answer's text. Without an address (the elevation
     * server's is hidden) nothing is sent and it fails with "not available".
     */
    @JvmStatic
    @Throws(IOException::class)
    fun postRequest(ctx: Context, url: String?, body: String, contentType: String): String {
        if (url == null) throw IOException(ctx.getString(R.string.not_available))
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", contentType)
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP " + conn.responseCode)
            return conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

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
