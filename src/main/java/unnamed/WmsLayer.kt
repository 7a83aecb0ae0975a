package unnamed

/**
 * One layer of a WMS capabilities document: its name, the SRS codes it lists and its child layers.
 */
class WmsLayer(var name: String? = null) {
    val srsList = ArrayList<String>()
    val layers = ArrayList<WmsLayer>()
}
