package unnamed

/**
 * Where route navigation stands: not started, looking for the first route point, on or off the
 * route, or at its end.
 */
enum class NavigationState {
    NotStarted,
    SearchingStart,
    OnRoute,
    OffRoute,
    RouteEndReached
}
