package unnamed

/**
 * Elevation profile of a track or route: one point per position with an altitude (x = distance
 * from the start in meters, y = altitude in meters), the altitude range, the length, and the
 * summed climb and descent.
 */
class ElevationData {
    @JvmField var points: ArrayList<DoublePair>? = null
    @JvmField var minElevation = 0.0
    @JvmField var maxElevation = 0.0
    @JvmField var totalDistance = 0.0
    @JvmField var gain = 0.0
    @JvmField var loss = 0.0

    /** Distances at which a vertical line is drawn, e.g. the starts of segments. */
    @JvmField var steps: ArrayList<Double>? = null

    @JvmField var hasData = false

    val valid: Boolean
        get() = hasData

    /**
     * Builds the profile from the given positions; positions without altitude add to the distance
     * only.
     */
    fun add(positions: List<DistanceInfo>) {
        val calc = GeoCalculator()
        val profile = ArrayList<DoublePair>()
        var distance = 0.0
        var last: DistanceInfo? = null
        var lastAlt: Double? = null
        for (p in positions) {
            last?.let { distance += calc.distance(it, p) }
            last = p
            if (!p.hasAltitude()) continue
            val alt = p.altitude().toDouble()
            if (lastAlt == null) {
                minElevation = alt
                maxElevation = alt
            } else {
                minElevation = minOf(minElevation, alt)
                maxElevation = maxOf(maxElevation, alt)
                if (alt > lastAlt) gain += alt - lastAlt else loss += lastAlt - alt
            }
            lastAlt = alt
            profile.add(DoublePair(distance, alt))
        }
        totalDistance = distance
        points = profile
        hasData = profile.isNotEmpty()
    }

    /**
     * The altitude at the given distance from the start, interpolated between the profile points;
     * before the first or after the last point it is that point's altitude.
     */
    fun valueAt(distance: Double): Double {
        val profile = points
        if (profile.isNullOrEmpty()) return 0.0
        val i = profile.indexOfFirst { it.x >= distance }
        if (i == 0) return profile[0].y
        if (i < 0) return profile.last().y
        val a = profile[i - 1]
        val b = profile[i]
        return a.y + (b.y - a.y) * (distance - a.x) / (b.x - a.x)
    }
}
