package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * A layer a map service offers: its name (the identifier requests use), title and description,
 * its extent in WGS84 and, where the service gives one, its bounding box in a service reference
 * system.
 */
class LayerItem(
    @JvmField var name: String? = null,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null
) {
    @JvmField var bounds: BBox84? = null
    @JvmField var boundingBox: WmsBoundingBox? = null

    /**
     * The reference systems (e.g. "EPSG:3857") the layer is offered in, its parents' included.
     */
    @JvmField val crsList = ArrayList<String>()
}
