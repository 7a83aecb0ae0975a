package unnamed

/** How a unit label is written (see DistanceValue.unitLabel). */
enum class UnitStyle {
    NORMAL, SHORT, LONG
}
