package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * The points of the track or route whose surroundings are cached, in path order.
 */
class PointPath(@JvmField val points: List<AGeoPoint>)
