package unnamed

/**
 * Summary of a recorded track: its segments, the time of its first fix, the time from the first
 * to the last fix in milliseconds and the length of all segments in meters.
 */
class TrackSummary(request: DownloadRequest) {
    @JvmField val segments: ArrayList<TrackSection> = request.sections
    @JvmField var date = 0L
    @JvmField var duration = 0L
    @JvmField var distance = 0.0

    init {
        val calc = GeoCalculator()
        var last = 0L
        for (section in segments) {
            @Suppress("UNCHECKED_CAST")
            distance += calc.pathLength(section.points as List<DistanceInfo>)
            for (fix in section.fixes) {
                val time = (fix as DistanceInfo).time
                if (date == 0L || time < date) date = time
                if (time > last) last = time
            }
        }
        duration = last - date
    }
}
