package unnamed

/**
 * Told by [ConnectivityReceiver] whether a network is available after a connectivity change.
 */
interface NetworkStateListener {
    fun onNetworkChanged()

    fun onNoNetwork()
}
