package unnamed

import android.location.Location

/**
 * A waypoint near the current position: its location, name, id and distance in meters.
 */
class EtaItem(
    @JvmField val location: Location,
    @JvmField val name: String,
    @JvmField val id: Long,
    @JvmField val distance: Float
)
