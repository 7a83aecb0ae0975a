package unnamed

/**
 * A WMTS layer as tiles are requested from it: its [identifier], [title], the [style] and the tile
 * matrix set ([tileMatrixSet], shown as [tileMatrixSetTitle]).
 */
class ClickedLayer(@JvmField var identifier: String?) {
    @JvmField
    var title: String? = null

    @JvmField
    var style: String? = null

    @JvmField
    var tileMatrixSet: String? = null

    @JvmField
    var tileMatrixSetTitle: String? = null
}
