package unnamed

/**
 * A parsed WMTS capabilities document: its layers, tile matrix sets and the GetTile KVP URL.
 * Filled while parsing (see [ActionCallbackHandler.parseFromUrl], [CapabilitiesHandler]).
 */
class LayerConfig {
    /** The capabilities URL. */
    @JvmField
    var url: String? = null

    /** The GetTile URL for KVP requests, if the service offers them. */
    @JvmField
    var getTileUrl: String? = null

    /** The ServiceIdentification section: title, abstract, fees, access constraints. */
    @JvmField
    val serviceIdentification = ServiceIdentification()

    /** The ServiceProvider section: provider name, site and contact. */
    @JvmField
    val serviceProvider = ServiceProvider()

    @JvmField
    val layers = ArrayList<Layer>()

    @JvmField
    val tileMatrixSets = ArrayList<TileMatrixSet>()

    fun findLayer(identifier: String): Layer? = layers.firstOrNull { it.identifier == identifier }

    class Layer(@JvmField var identifier: String) {
        @JvmField
        var title: String? = null
        @JvmField
        var abstractText: String? = null
        @JvmField
        val formats = ArrayList<String>()
        @JvmField
        val styles = ArrayList<String>()
        @JvmField
        val tileMatrixSetLinks = ArrayList<String>()
        /** ResourceURL templates of resourceType "tile", by format. */
        @JvmField
        val resourceUrls = LinkedHashMap<String, String>()
    }

    class TileMatrixSet(@JvmField var identifier: String) {
        @JvmField
        var crs: String? = null
        @JvmField
        val matrices = ArrayList<TileMatrix>()
    }

    class TileMatrix(@JvmField var identifier: String) {
        @JvmField
        var scaleDenominator = 0.0
        @JvmField
        var tileWidth = 256
        @JvmField
        var tileHeight = 256
        @JvmField
        var matrixWidth = 0L
        @JvmField
        var matrixHeight = 0L
        /** The zoom level worked out from the scale (ZoomLevelMode.CalcEPSG3857ZoomLevels), else -1. */
        @JvmField
        var zoomLevel = -1
    }
}
