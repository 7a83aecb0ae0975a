package unnamed

/**
 * One layer of a WMS capabilities document: its name, title, abstract, first style, the SRS codes
 * it lists and its child layers.
 */
class WmsLayer(var name: String? = null) {
    val srsList = ArrayList<String>()
    val layers = ArrayList<WmsLayer>()
    var title: String? = null
    var abstractText: String? = null
    var style: Style? = null

    class Style {
        var legend: LegendUrl? = null
    }

    /** This layer or the first of its descendants named [name]. */
    fun findLayer(name: String): WmsLayer? {
        if (this.name == name) return this
        for (child in layers) {
            child.findLayer(name)?.let { return it }
        }
        return null
    }
}

/**
 * The legend graphic of a WMS layer style.
 */
class LegendUrl(val width: Int, val height: Int) {
    var format: String? = null
    var url: String? = null
}
