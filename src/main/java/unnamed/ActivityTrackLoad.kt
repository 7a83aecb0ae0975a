package unnamed

/**
 * Builds the playback segment of a track's points for the track animation (ActivityActionLambda
 * kind 2): the points that are timed fixes, in order, with the segment starting at distance 0.
 */
object ActivityTrackLoad {

    /**
     * With [copy] the points are copied first: the list of a running recording may still grow
     * while it is read.
     */
    @JvmStatic
    fun load(points: List<*>, copy: Boolean): TrackSegment {
        val source = if (copy) ArrayList(points) else points
        return TrackSegment(source.filterIsInstance<LocationFix>(), 0.0)
    }
}
