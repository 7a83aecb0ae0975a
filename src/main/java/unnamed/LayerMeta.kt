package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * How a WMTS capabilities document describes a layer: its [name], [title], [abstractText] and its
 * extent in WGS84 ([bounds]; null when the document gives none).
 */
class LayerMeta(@JvmField var name: String?, @JvmField var bounds: BBox84?) {
    @JvmField
    var title: String? = null

    @JvmField
    var abstractText: String? = null
}
