package unnamed

import com.miberen.mapapp.MapApplication

/**
 * Whether the device is online now, for callers that hold no context.
 */
object OnlineState {

    @JvmStatic
    fun isAvailable(): Boolean = NetworkUtils.isNetworkAvailable(MapApplication.instance)
}
