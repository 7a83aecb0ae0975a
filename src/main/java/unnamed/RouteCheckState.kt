package unnamed

/**
 * What route navigation does when the position leaves the route (the "reroute_strategy"
 * preference).
 */
enum class RouteCheckState {
    None,
    CheckForPointOnRoute,
    ReRoute,
    ReRouteToRoute
}
