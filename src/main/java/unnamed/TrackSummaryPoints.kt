package unnamed

/** The number of points in all segments of the summary's track. */
val TrackSummary.numPoints: Int
    get() = segments.sumOf { it.points.size }
