package unnamed

/**
 * A tile source suggested for the tiled-layer wizard: its name, the URL parts, the tiling scheme
 * (an index into the wizard's schemes), the zoom range, the tile source name (a non-blank one
 * means the provider's terms must be accepted), the local cache name and the image extension.
 */
class SelectionItem(
    var name: String? = null,
    var baseUrl: String? = null,
    var urlSuffix: String? = null,
    var tilingSchemeIndex: Int = 0,
    var zoomMin: Int = 0,
    var zoomMax: Int = 20,
    var tileSourceName: String? = null,
    var localCacheName: String? = null,
    var imgExtension: String? = null
)
