package unnamed

/**
 * The formats of local map files the add-map assistant imports. The id is the request code the
 * add-map dialog picks the file with (and the "pickMap" extra); the order matches the layer classes
 * the assistant chooses by ordinal (tc.ozi, tc.mpsfrg, tc.mbtiles, tc.grmn, tc.geopdf, tc.geotiff,
 * then tc.gdl for the other raster maps).
 */
enum class MapFormat(@JvmField val id: Int) {
    OZI(4700),
    MAPSFORGE(4712),
    MBTILES(4716),
    GARMIN(4715),
    GEOPDF(4717),
    GEOTIFF(4718),
    GDAL(4711),
    UNKNOWN(-1);

    companion object {
        /**
         * An id no format has gives [UNKNOWN].
         */
        @JvmStatic
        fun fromId(id: Int): MapFormat = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
