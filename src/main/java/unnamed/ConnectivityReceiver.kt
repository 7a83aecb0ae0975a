/*
 * Turns each connectivity broadcast into one listener call and labels the active network's
 * transport for display. The label is read from the system's network capabilities at each call,
 * apart from the broadcast.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.miberen.germany.R

/**
 * Tells the listener about connectivity changes; registered by the caller for
 * "android.net.conn.CONNECTIVITY_CHANGE" on [context].
 */
class ConnectivityReceiver(val context: Context, private val listener: NetworkStateListener) : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        // onNetworkChanged when NetworkUtils reports a network, otherwise onNoNetwork.
        if (NetworkUtils.isNetworkAvailable(ctx)) listener.onNetworkChanged() else listener.onNoNetwork()
    }

    /**
     * The transport of the active network, or the no-connection text.
     */
    fun getNetworkStateText(ctx: Context): String {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // The first matching transport wins, so a network that reports both WiFi and VPN is
        // labelled WiFi; no active network gives null capabilities and the no-connection text.
        return when {
            caps == null -> ctx.getString(R.string.no_network_connection)
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            else -> ctx.getString(R.string.network)
        }
    }
}
