/*
 * SAX handler that builds a LayerConfig from a WMTS capabilities stream. startElement strips the
 * namespace prefix, creates a Layer, TileMatrixSet or TileMatrix when its parent element matches,
 * and pushes the name onto path. endElement pops path, puts the trimmed text into the current
 * object chosen by parent, and adds finished layers, sets and matrices to their owner on the
 * closing tag. The parser must call these in document order, and result is only complete after the
 * root element has ended.
 */
package unnamed

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Reads a WMTS capabilities document into [result]: the layers of its Contents, the tile matrix
 * sets and the KVP GetTile URL. [zoomLevels] holds the [ZoomLevelMode] as its target.
 */
class CapabilitiesHandler(val zoomLevels: ActionCallbackHandler?) : DefaultHandler() {

    /**
     * Filled in place during parsing; read it only after the parse returns.
     */
    @JvmField
    val result = LayerConfig()

    /**
     * Stack of local element names: its last entry is the parent, and contains() checks every
     * ancestor.
     */
    private val path = ArrayList<String>()
    /**
     * Cleared at every start and end tag, so an element's value is only the text after its last
     * child ends.
     */
    private val text = StringBuilder()
    /**
     * Current objects are null outside their element, so stray child elements fall through the ?.
     * calls.
     */
    private var layer: LayerConfig.Layer? = null
    private var matrixSet: LayerConfig.TileMatrixSet? = null
    private var matrix: LayerConfig.TileMatrix? = null
    /**
     * encodings counts the Value elements under the current GetTile Get, and kvp records whether
     * any equals KVP, ignoring case.
     */
    private var operation: String? = null
    private var getHref: String? = null
    private var encodings = 0
    private var kvp = false

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        // With no colon, substringAfter returns the whole name, so "ows:Title" and "Title" both
        // give "Title".
        val name = qName.substringAfter(':')
        val parent = path.lastOrNull()
        when (name) {
            "Layer" -> if (parent == "Contents") layer = LayerConfig.Layer("")
            "TileMatrixSet" -> if (parent == "Contents") matrixSet = LayerConfig.TileMatrixSet("")
            "TileMatrix" -> if (parent == "TileMatrixSet") matrix = LayerConfig.TileMatrix("")
            "ResourceURL" -> {
                val template = attributes.getValue("template")
                // Only templates of resourceType tile on a layer are kept, keyed by their format.
                if (parent == "Layer" && template != null && attributes.getValue("resourceType") == "tile") {
                    layer?.resourceUrls?.put(attributes.getValue("format") ?: "", template)
                }
            }
            "ProviderSite" -> if (parent == "ServiceProvider") result.serviceProvider.site = attributes.getValue("xlink:href")
            "Operation" -> operation = attributes.getValue("name")
            "Get" -> if (operation == "GetTile") {
                // Resetting here makes each Get judged only by its own Value elements.
                getHref = attributes.getValue("xlink:href")
                encodings = 0
                kvp = false
            }
        }
        // Pushed after the when, so parent above is the enclosing element, not this one.
        path.add(name)
        text.setLength(0)
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        text.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        // Popped first, so parent is the enclosing element here too.
        val name = path.removeAt(path.size - 1)
        val parent = path.lastOrNull()
        val value = text.toString().trim()
        text.setLength(0)
        when (name) {
            "Identifier" -> when (parent) {
                "Layer" -> layer?.identifier = value
                "Style" -> layer?.styles?.add(value)
                "TileMatrixSet" -> matrixSet?.identifier = value
                "TileMatrix" -> matrix?.identifier = value
            }
            "Title" -> if (parent == "Layer") layer?.title = value
                else if (parent == "ServiceIdentification") result.serviceIdentification.title = value
            "Abstract" -> if (parent == "Layer") layer?.abstractText = value
                else if (parent == "ServiceIdentification") result.serviceIdentification.abstractText = value
            "Fees" -> if (parent == "ServiceIdentification") result.serviceIdentification.fees = value
            "AccessConstraints" -> if (parent == "ServiceIdentification") result.serviceIdentification.accessConstraints = value
            "ProviderName" -> if (parent == "ServiceProvider") result.serviceProvider.name = value
            "IndividualName" -> if (parent == "ServiceContact") result.serviceProvider.contactName = value
            "ElectronicMailAddress" -> if (path.contains("ServiceProvider")) result.serviceProvider.email = value
            "Format" -> if (parent == "Layer") layer?.formats?.add(value)
            "TileMatrixSet" -> if (parent == "TileMatrixSetLink") {
                // The same name is a link under TileMatrixSetLink and a full definition under
                // Contents.
                layer?.tileMatrixSetLinks?.add(value)
            } else if (parent == "Contents") {
                matrixSet?.let { result.tileMatrixSets.add(it) }
                matrixSet = null
            }
            "Layer" -> if (parent == "Contents") {
                layer?.let { result.layers.add(it) }
                layer = null
            }
            "SupportedCRS" -> if (parent == "TileMatrixSet") matrixSet?.crs = value
            "TileMatrix" -> if (parent == "TileMatrixSet") {
                matrix?.let {
                    // EPSG:3857 zoom level 0 has the scale denominator 559082264.0287178 (256 px
                    // tiles at 0.28 mm); each level halves it.
                    if (zoomLevels?.target == ZoomLevelMode.CalcEPSG3857ZoomLevels && it.scaleDenominator > 0) {
                        // Example: a scale denominator of 279541132.0143589 gives a ratio of 2,
                        // log2 of 1, and so zoom level 1; ratios round to the nearest level.
                        it.zoomLevel = Math.round(Math.log(559082264.0287178 / it.scaleDenominator) / Math.log(2.0)).toInt()
                    }
                    matrixSet?.matrices?.add(it)
                }
                matrix = null
            }
            "ScaleDenominator" -> if (parent == "TileMatrix") matrix?.scaleDenominator = value.toDouble()
            "TileWidth" -> if (parent == "TileMatrix") matrix?.tileWidth = value.toInt()
            "TileHeight" -> if (parent == "TileMatrix") matrix?.tileHeight = value.toInt()
            "MatrixWidth" -> if (parent == "TileMatrix") matrix?.matrixWidth = value.toLong()
            "MatrixHeight" -> if (parent == "TileMatrix") matrix?.matrixHeight = value.toLong()
            "Value" -> if (getHref != null && path.contains("Get")) {
                // Every Value under the Get counts, whatever constraint it belongs to.
                encodings++
                if (value.equals("KVP", true)) kvp = true
            }
            "Get" -> {
                // A Get without encoding constraints accepts KVP requests.
                if (getHref != null && result.getTileUrl == null && (encodings == 0 || kvp)) result.getTileUrl = getHref
                // getTileUrl is set only while null, so the first accepted Get wins.
                getHref = null
            }
            "Operation" -> operation = null
        }
    }
}
