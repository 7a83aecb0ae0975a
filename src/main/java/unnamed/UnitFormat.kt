package unnamed

/**
 * Speeds in the unit system the user picked, and values written in an export's fixed units.
 */
object UnitFormat {

    /**
     * A speed in km/h, shown in mph for imperial and kn for nautical units. cutOff drops the
     * decimals; localized uses the locale's number format, otherwise a plain one that parses back.
     */
    @JvmStatic
    fun formatSpeed(kmh: Double, cutOff: Boolean, localized: Boolean, units: DistanceValue?): DistanceValue {
        val out = units ?: DistanceValue(null, null)
        val format = if (cutOff) DistanceFormatter.wholeFormat
            else if (localized) DistanceFormatter.localFormat else DistanceFormatter.plainFormat
        when (DistanceFormatter.defaultSetting.value) {
            2 -> {
                out.put(null, format.format(kmh / 1.609344))
                out.unit = "mph"
            }
            3 -> {
                out.put(null, format.format(kmh / 1.852))
                out.unit = "kn"
            }
            else -> {
                out.put(null, format.format(kmh))
                out.unit = "km/h"
            }
        }
        return out
    }

    /** A distance in meters in the export's units. */
    @JvmStatic
    fun distance(meters: Double, units: UnitConfig): DistanceValue =
        DistanceFormatter.formatDistance(meters, units.setting, null)

    /** An altitude in meters in the export's units. */
    @JvmStatic
    fun altitude(meters: Double, units: UnitConfig): DistanceValue =
        DistanceFormatter.formatDistance(meters, units.setting, null)
}
