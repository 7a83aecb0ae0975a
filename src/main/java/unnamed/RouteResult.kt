package unnamed

/**
 * The answer of LocationUtils.startTrackingWithCallback: whether the route was started and its id.
 */
class RouteResult(@JvmField val confirmed: Boolean, @JvmField val routeId: Long? = null)
