package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.miberen.germany.R
import com.miberen.mapapp.MapApplication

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
}
