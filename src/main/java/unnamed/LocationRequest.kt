package unnamed

/**
 * Limits for location updates: minimal distance in meters and time in milliseconds between
 * updates; skipGps asks for network updates only.
 */
class LocationRequest @JvmOverloads constructor(
    @JvmField val minDistanceMeters: Float = 0f,
    @JvmField val skipGps: Boolean = false,
    minTime: Int = 0
) {
    @JvmField
    val minTimeMillis: Long = minTime.toLong()
}
