/*
 * Fetches a WMS GetCapabilities document and streams it through a namespace-aware pull parser into
 * a WmsCapabilities holding the service title, the abstract and a tree of WmsLayer nodes. The
 * parser keeps two stacks: one of open element names (path) and one of open layers. Text elements
 * are assigned according to their direct parent element, and each Layer is nested under the
 * innermost open layer. Only the first Style of a layer and the first LegendURL of a style are
 * attached.
 */
package unnamed

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.net.URL

/**
 * A WMS's title and abstract, and the layer tree of its GetCapabilities document ([capability],
 * filled by [read]).
 */
class WmsCapabilities(val title: String?, val abstractText: String?, val fromCache: Boolean) {

    /** The root layer of the Capability section. */
    var capability: WmsLayer? = null

    companion object {
        /** The image formats the tile layers can store. */
        @JvmField
        val supportedFormats = listOf("image/png", "image/jpeg")

        private const val XLINK = "http://www.w3.org/1999/xlink"

        /**
         * Fetches and reads the GetCapabilities document of the WMS at [serviceUrl]; throws when
         * it can't be fetched or read.
         */
        @JvmStatic
        fun read(serviceUrl: String): WmsCapabilities {
            val url = if (serviceUrl.contains("request=getcapabilities", true)) serviceUrl
            else serviceUrl + (if (!serviceUrl.contains('?')) "?" else if (serviceUrl.endsWith("?") || serviceUrl.endsWith("&")) "" else "&") +
                    "SERVICE=WMS&REQUEST=GetCapabilities"
            // use closes the stream even when parsing throws.
            URL(url).openStream().use { input ->
                val parser = XmlPullParserFactory.newInstance().newPullParser()
                // With namespaces on, parser.name yields local names and the legend href can be
                // read by the xlink namespace URI.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                parser.setInput(input, null)
                var title: String? = null
                var abstractText: String? = null
                var root: WmsLayer? = null
                val layers = ArrayList<WmsLayer>()
                val path = ArrayList<String>()
                var style: WmsLayer.Style? = null
                var legend: LegendUrl? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        val parent = path.lastOrNull()
                        val layer = layers.lastOrNull()
                        when (parser.name) {
                            "Title", "Abstract", "Name", "SRS", "CRS", "Format" -> {
                                val name = parser.name
                                val text = parser.nextText().trim()
                                when {
                                    parent == "Service" && name == "Title" -> title = text
                                    parent == "Service" && name == "Abstract" -> abstractText = text
                                    parent == "Layer" && name == "Title" -> layer?.title = text
                                    parent == "Layer" && name == "Abstract" -> layer?.abstractText = text
                                    parent == "Layer" && name == "Name" -> layer?.name = text
                                    // SRS and CRS are both collected into the same list.
                                    parent == "Layer" && (name == "SRS" || name == "CRS") -> layer?.srsList?.add(text)
                                    parent == "LegendURL" && name == "Format" -> legend?.format = text
                                }
                                // nextText has already consumed this element's END_TAG. Skipping
                                // the path push here keeps path balanced with the pops.
                                event = parser.next()
                                continue
                            }
                            "Layer" -> {
                                val child = WmsLayer()
                                // A layer outside every open layer becomes root only while root is
                                // unset; a later top-level layer is still pushed but attached
                                // nowhere.
                                if (layer != null) layer.layers.add(child) else if (root == null) root = child
                                layers.add(child)
                            }
                            "Style" -> if (parent == "Layer" && layer != null) {
                                style = WmsLayer.Style()
                                // A later Style is still tracked, so its LegendURL goes to that
                                // detached style and not to the first one.
                                if (layer.style == null) layer.style = style
                            }
                            "LegendURL" -> if (parent == "Style" && style != null) {
                                // A missing or non-numeric width or height gives 0.
                                legend = LegendUrl(
                                    parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0,
                                    parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0
                                )
                                if (style.legend == null) style.legend = legend
                            }
                            "OnlineResource" -> if (parent == "LegendURL") legend?.url = parser.getAttributeValue(XLINK, "href")
                        }
                        // Every other start tag is pushed, even those with no case, so each
                        // END_TAG pop matches its start tag.
                        path.add(parser.name)
                    } else if (event == XmlPullParser.END_TAG) {
                        when (path.removeAt(path.size - 1)) {
                            "Layer" -> layers.removeAt(layers.size - 1)
                            "Style" -> style = null
                            "LegendURL" -> legend = null
                        }
                    }
                    event = parser.next()
                }
                // fromCache is false for a document read here.
                return WmsCapabilities(title, abstractText, false).apply { capability = root }
            }
        }
    }
}
