package unnamed

import android.content.Context

/**
 * A route calculation provider the user can pick: [id] selects it, [message] is shown for it, and
 * [createService] builds the service that calculates routes.
 */
abstract class RouteProviderInfo(@JvmField val id: String, @JvmField val message: String?) {

    /**
     * @return true when routes are calculated on the device, so no network is needed.
     */
    abstract fun isLocal(): Boolean

    abstract fun createService(context: Context): ServiceFactory2

    fun createFactory(context: Context): ServiceFactory2 = createService(context)

    /**
     * @return true when routes can be calculated now: on the device, or over an active network.
     */
    fun isAvailable(context: Context): Boolean = isLocal() || NetworkUtils.isNetworkAvailable(context)
}
