package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * The state of a track at one moment, as a TrackSegment computes it for playback: time, distance
 * from the segment's start in meters, position, altitude, speed in m/s and horizontal accuracy
 * in meters.
 */
class TrackPoint {
    @JvmField var time = 0L
    @JvmField var distance = 0.0
    @JvmField val position = AGeoPoint()
    @JvmField var altitude = 0.0
    @JvmField var hasAltitude = false
    @JvmField var speed = 0.0
    @JvmField var horizontalAccuracy = 0f
}
