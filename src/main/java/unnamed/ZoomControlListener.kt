package unnamed

/**
 * Zoom buttons of a map view and the state calls of the work behind them.
 */
interface ZoomControlListener {
    fun onIdle()

    fun zoomIn()

    fun zoomOut()

    fun isCancelled(): Boolean

    fun isReady(): Boolean

    fun refresh()
}
