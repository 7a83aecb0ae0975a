package unnamed

/**
 * What location updates are requested for: following the position on the map (network or GPS,
 * with the request's limits) or recording a track (GPS only).
 */
enum class ServiceTask {
    FollowPosition,
    TrackRecord
}
