package unnamed

/**
 * The route data the routing test screen calculates with. Nothing sets it yet, so the test
 * screen's calculation is not started and it reports that no route is available.
 */
class RouteData
