package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * One layer of a WMTS capabilities document ([LayerConfig]) as the add-WMTS-layer wizard lists it:
 * [layer] is what the map requests (identifier, style, tile matrix set), [meta] is how the
 * capabilities describe it (name, title, abstract, bounds).
 */
class LayerInfo(@JvmField val layer: ClickedLayer, @JvmField val meta: LayerMeta) {

    /**
     * The capabilities URL of the service that offers the layer.
     */
    @JvmField
    var serviceUrl: String? = null

    constructor(serviceUrl: String, name: String, layerId: String, bounds: BBox84) :
        this(ClickedLayer(layerId), LayerMeta(name, bounds)) {
        this.serviceUrl = serviceUrl
    }
}
