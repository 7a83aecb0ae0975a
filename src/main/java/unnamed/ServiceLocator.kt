package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.miberen.germany.R
import com.miberen.mapapp.MapApplication
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.RouteInstruction

/**
 * Hands out the app-wide app-specifics object that [MapApplication] creates once. The other
 * names callers use for the same lookup all return that one instance.
 */
object ServiceLocator {

    @JvmStatic
    fun getAppSpecifics(context: Context): MapLayerDbHelper =
        (context.applicationContext as MapApplication).appSpecifics

    /**
     * For callers without a context: the instance of the running application.
     */
    @JvmStatic
    fun getMiberenAppSpecifics(): MapLayerDbHelper = MapApplication.instance.appSpecifics

    /**
     * Opens the system settings page of this app.
     */
    @JvmStatic
    fun openAppDetails(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent)
    }

    /**
     * The zoom bounded by the layer's limits.
     */
    @JvmStatic
    fun clampZoom(zoom: Int, minZoom: Int, maxZoom: Int): Int = zoom.coerceIn(minZoom, maxZoom)

    /**
     * The exception's message (or its class name when it has none), after the prefix when one is
     * given.
     */
    @JvmStatic
    fun errorMessage(prefix: String, e: Throwable): String {
        val msg = e.localizedMessage ?: e.javaClass.simpleName
        return if (prefix.isEmpty()) msg else "$prefix: $msg"
    }

    @JvmStatic
    fun errorMessage(e: Throwable, context: Context): String =
        errorMessage(context.getString(R.string.error_occurred), e)

    /**
     * The length units of a unit system, small to large: 1 metric, 2 imperial, any other nautical.
     */
    @JvmStatic
    fun unitsOf(unitSystem: Int): List<DistanceUnit> = when (unitSystem) {
        1 -> listOf(DistanceUnit.M, DistanceUnit.KM)
        2 -> listOf(DistanceUnit.FOOT, DistanceUnit.YARD, DistanceUnit.MILE)
        else -> listOf(DistanceUnit.NAUTICAL_MILE)
    }

    /**
     * The unit's long label for [FormatStyle2.LONG], its short label otherwise.
     */
    @JvmStatic
    fun unitLabel(context: Context, unit: DistanceUnit, style: FormatStyle2): String =
        if (style == FormatStyle2.LONG) unit.longLabel else unit.shortLabel

    /**
     * The stored route [header] as a [Route]: its points and bounds from the route database. With
     * [withInstructions] its turn instructions are its stops, each set on the point it starts at;
     * without them the route has no stops.
     */
    @JvmStatic
    fun toRoute(context: Context, header: GpsTrackPoint, withInstructions: Boolean): Route {
        val routeDatabase = RouteDatabase.getInstance(context)
        val points = routeDatabase.getRoutePoints(header.id).map {
            val point = it as AGeoPoint
            RoutePoint(point.latitude, point.longitude, point.altitude())
        }
        val stops = if (withInstructions) routeDatabase.getInstructions(header.id) ?: ArrayList<Any?>() else ArrayList<Any?>()
        for (instruction in stops) {
            instruction as RouteInstruction
            points.getOrNull(instruction.startIndex)?.instruction = instruction
        }
        return Route(header, points, stops, routeDatabase.getBounds(longArrayOf(header.id)))
    }
}
