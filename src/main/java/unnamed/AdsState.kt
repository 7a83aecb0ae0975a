package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.RouteInstruction
import com.miberen.routing.MediatorRoute
import java.io.File

/**
 * Positive purchase and feature answers kept for the process, the app's version, and the
 * storage folders (see [AppSettings]).
 */
object AdsState {

    @JvmField
    var adsRemoved = false

    @JvmField
    var purchased = false

    @JvmField
    var isPro = false

    @JvmField
    var featureEnabled = false

    @JvmField
    var isLayerReceiverInstalled = false

    /**
     * Whether a new waypoint is refused: unpaid, the app stores at most 10 waypoints (the limit
     * the coordinates screen's back press checks too).
     */
    @JvmStatic
    fun isAdFree(context: Context): Boolean {
        val app = context.applicationContext as Application
        // The same repository the app-specifics object's createLayerFactory hands out.
        return !AppServices.getInstance(app).isAdFree(app) && WayPointManager.getInstance(app).count() >= 10
    }

    @JvmStatic
    fun isActivityFinishing(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }

    @JvmStatic
    fun getStorageRoot(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun sdCacheRoot(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun getAppRootDir(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun getStartDir(context: Context): String = AppSettings.getCacheRoot(context).absolutePath

    @JvmStatic
    fun getStorageDir(context: Context): File = AppSettings.getCacheRoot(context)

    /**
     * A folder under the storage root, created when missing.
     */
    @JvmStatic
    fun getStorageDir(context: Context, name: String): File =
        File(AppSettings.getCacheRoot(context), name).also { it.mkdirs() }

    @JvmStatic
    fun getAppDir(context: Context, name: String): File = getStorageDir(context, name)

    /**
     * A layer's tile cache folder: [path] (from the layer store's getCachePath) under the storage
     * root, not created; null without a path.
     */
    @JvmStatic
    fun getCacheFile(context: Context, path: String?): File? = path?.let { File(AppSettings.getCacheRoot(context), it) }

    @JvmStatic
    fun getExportDir(context: Context, name: String): File = getStorageDir(context, name)

    /**
     * The root the map views read their tile caches from.
     */
    @JvmStatic
    fun getCacheDir(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun cacheDir(context: Context): File = AppSettings.getTileCacheRoot(context)

    @JvmStatic
    fun getCacheRootDir(context: Context): File = AppSettings.getTileCacheRoot(context)

    /** The tile cache root that locally rendered layers render into. */
    @JvmStatic
    fun getRenderDir(context: Context): File = AppSettings.getTileCacheRoot(context)

    /**
     * Reads the WMS request that [WmsLayerParams.toJson] wrote; null if it can't.
     */
    @JvmStatic
    fun parseLayerParams(json: String): WmsLayerParams? {
        return try {
            val o = org.json.JSONObject(json)
            // bbox is stored as "north;east;south;west" (BBox84.toSerialString)
            val b = o.getString("bbox").split(";")
            WmsLayerParams(
                o.getString("version"), o.getInt("epsg"), if (o.has("layerName")) o.getString("layerName") else null,
                o.getString("serviceUrl"), o.getString("layerNames"), o.optString("styles", ""), o.getString("format"), null,
                com.miberen.mapapp.model.BBox84(b[0].toDouble(), b[1].toDouble(), b[2].toDouble(), b[3].toDouble())
            ).apply { overlay = o.optBoolean("transparent", false) }
        } catch (e: org.json.JSONException) {
            null
        }
    }

    /**
     * The mediator's route as a route alternative: its coordinates are both its points and its
     * contour, and each instruction's turn code gives the instruction's maneuver.
     */
    @JvmStatic
    fun toRoute(route: MediatorRoute, points: List<*>, provider: PendingTileRequest): RouteAlternative {
        val coords = route.coordinates.map { c ->
            if (c.size > 2) AGeoPoint(c[1], c[0], c[2].toFloat()) else AGeoPoint(c[1], c[0])
        }
        val bbox = BBox84(coords.maxOf { it.latitude }, coords.maxOf { it.longitude }, coords.minOf { it.latitude }, coords.minOf { it.longitude })
        val instructions = route.instructions?.map { i ->
            RouteInstruction().apply {
                text = i.text
                distance = i.distance
                duration = i.duration
                sign = RouteProfiles.parseTurnType(i.sign)
                startIndex = i.interval[0]
                endIndex = i.interval[1]
                exitNumber = i.exit
                roundabout = sign == Maneuver.UseRoundabout || sign == Maneuver.UseRoundaboutLeft
            }
        }
        val track = GpsTrackPoint(provider.key).apply {
            title = provider.key
            distance = route.distance
            endTime = route.duration
            source = route.provider
            note = provider.name
        }
        return RouteAlternative(track, bbox, coords, coords, instructions)
    }

    /**
     * Shows the distance between two points (two selected waypoints, or the last location and a
     * waypoint) in a dialog.
     */
    @JvmStatic
    fun showDistanceBetween(activity: FragmentActivity, a: DistanceInfo, b: DistanceInfo) {
        val distance = GeoConstants.calculator.distanceBetween(a, b)
        AlertDialog.Builder(activity)
            .setTitle(R.string.distance)
            .setMessage(DistanceFormatter.formatDistance(distance, false, null).format(activity, FormatStyle2.NORMAL))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
