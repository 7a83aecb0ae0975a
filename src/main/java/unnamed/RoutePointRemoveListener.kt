package unnamed

import com.miberen.mapapp.P2PRoutePointListActivity

/**
 * The remove listener of the route point list: a point flung away is reported on [activity].
 */
class RoutePointRemoveListener(@JvmField val activity: P2PRoutePointListActivity) : RemoveListener
