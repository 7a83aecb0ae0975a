package unnamed

/**
 * How a track is generalized: points closer than tolerance (metres) to the simplified line are
 * dropped.
 */
class SimplifyOptions(@JvmField val tolerance: Float = 10f)
