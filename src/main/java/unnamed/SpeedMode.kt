package unnamed

/**
 * The speed an arrival estimate is based on. Parcelled by ordinal.
 */
enum class SpeedMode {
    SpeedAvg
}
