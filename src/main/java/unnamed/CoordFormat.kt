package unnamed

/**
 * A coordinate format as the user picks it: its kind, the label shown in lists, whether lat/lon
 * values go through the selected reference system, and the EPSG code of a projected system (-1
 * for none).
 */
data class CoordFormat(
    @JvmField val kind: CoordFormatType,
    @JvmField val label: String,
    @JvmField val usesRefSystem: Boolean,
    @JvmField val epsgCode: Int
) {
    /** The coordinate in this format, as a coordinate list shows it. */
    @JvmField var formatted: String? = null

    override fun toString(): String = label
}
