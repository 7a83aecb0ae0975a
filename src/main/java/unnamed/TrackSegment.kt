package unnamed

/**
 * A timed track segment for playback: its fixes in time order, and the distance of its start
 * from the start of the whole track ([startDistance], meters).
 */
class TrackSegment(fixes: List<LocationFix>, @JvmField val startDistance: Double) {

    private val fixes: List<LocationFix> = fixes.filter { it.hasTime }

    /** Distance from the segment's first fix to each fix, in meters. */
    private val distances = DoubleArray(this.fixes.size)

    @JvmField val startTime: Long = this.fixes.firstOrNull()?.time ?: 0L

    @JvmField val endTime: Long = this.fixes.lastOrNull()?.time ?: 0L

    /** endTime - startTime, in milliseconds. */
    @JvmField val duration: Long = endTime - startTime

    init {
        val calc = GeoCalculator()
        for (i in 1 until this.fixes.size) {
            distances[i] = distances[i - 1] + calc.distance(this.fixes[i - 1], this.fixes[i])
        }
    }

    /**
     * Fills [out] with the state at [time] (epoch milliseconds), interpolated between the two
     * fixes around it; times outside the segment give its first or last fix.
     */
    fun getPointAt(time: Long, out: TrackPoint) {
        if (fixes.isEmpty()) return
        var i = 0
        while (i < fixes.size - 2 && fixes[i + 1].time < time) i++
        val a = fixes[i]
        val b = if (i + 1 < fixes.size) fixes[i + 1] else a
        val span = (b.time - a.time).toDouble()
        val f = if (span > 0) ((time - a.time) / span).coerceIn(0.0, 1.0) else 0.0
        val distB = if (i + 1 < fixes.size) distances[i + 1] else distances[i]
        out.time = a.time + ((b.time - a.time) * f).toLong()
        out.distance = distances[i] + (distB - distances[i]) * f
        out.position.latitude = a.latitude + (b.latitude - a.latitude) * f
        out.position.longitude = a.longitude + (b.longitude - a.longitude) * f
        out.hasAltitude = a.hasAltitude() && b.hasAltitude()
        out.altitude = if (out.hasAltitude) a.altitude + (b.altitude - a.altitude) * f else 0.0
        out.speed = if (a.hasSpeed && b.hasSpeed) a.speed + (b.speed - a.speed) * f
            else if (span > 0) (distB - distances[i]) / (span / 1000.0) else 0.0
        out.horizontalAccuracy = if (f < 0.5) a.accuracy else b.accuracy
    }

    /** Fills [outPoint] with the state [timeOffset] milliseconds after the segment's start. */
    fun getPoint(timeOffset: Long, outPoint: TrackPoint) {
        getPointAt(startTime + timeOffset, outPoint)
    }
}
