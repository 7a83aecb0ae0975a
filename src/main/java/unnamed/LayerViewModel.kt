package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.mapapp.CustomWMSTiledMapLayer
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.wizard.CustomPreviewWMSTiledMapLayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.net.URL

/**
 * The state of the WMS layer wizard, shared by its pages: the capabilities URL, the service read
 * from it, the preview layer and its parameters, and the layer stored at the end.
 */
class LayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The capabilities URL the service was read from.
     */
    var url: String? = null

    /**
     * The service read from [url]; null until its capabilities were loaded.
     */
    var config: WmsService? = null

    val capabilities: WmsService?
        get() = config

    var previewLayer: CustomPreviewWMSTiledMapLayer? = null

    var layerParams: WmsLayerParams? = null

    /**
     * The layer stored by the last page.
     */
    var layerInfo: LayerInfo2? = null

    /**
     * The configuration of the layer the wizard creates: a new user-defined WMS layer.
     */
    var wizardConfig: LayerInfo2 = LayerInfo2("", CustomWMSTiledMapLayer::class.java.name, -1L)

    /**
     * The GetMap address of the service, or the capabilities URL without its query when the
     * service names none.
     */
    fun getServiceUrl(): String? = config?.getMapUrl ?: url?.substringBefore('?')

    fun getMapUrl(): String? = getServiceUrl()

    /**
     * Reads the capabilities at capsUrl on the IO dispatcher and reports on the main thread the
     * service, or null with the error message.
     */
    fun loadCapabilities(capsUrl: String, callback: (WmsService?, String?) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    Pair(WmsService.read(capsUrl), null)
                } catch (e: Exception) {
                    Pair(null, e.localizedMessage ?: e.toString())
                }
            }
            result.first?.let {
                url = capsUrl
                config = it
            }
            callback(result.first, result.second)
        }
    }
}

/**
 * A WMS as its capabilities describe it: version, GetMap address and image formats, the service
 * metadata and the layers.
 */
class WmsService(val id: String) {
    var version: String? = null
    var getMapUrl: String? = null
    val metadata = Metadata()
    val layerHolder = LayerTree()

    /**
     * The name of the service's top layer, or of its first named layer.
     */
    val layerName: String?
        get() = (layerHolder.extra as LayerItem?)?.name ?: layerHolder.layers.firstOrNull { it.name != null }?.name

    class Metadata {
        var name: String? = null
        var title: String? = null
        var abstract: String? = null
        var constraints: String? = null
        var fees: String? = null
        var contactMail: String? = null
    }

    /**
     * The named layers of the service; extra is the top layer.
     */
    class LayerTree {
        val layers = ArrayList<LayerItem>()
        var extra: Any? = null
        val formats = ArrayList<String>()

        /**
         * The image formats of the service that tiles can be stored in.
         */
        val supportedNames: List<String>
            get() = formats.filter { f -> SUPPORTED_FORMATS.any { f.equals(it, true) } }

        /**
         * The reference systems of the layers that the map can show, in the order the service
         * names them.
         */
        fun collectCodes(): List<String>? {
            val codes = LinkedHashSet<String>()
            ((extra as LayerItem?)?.crsList ?: emptyList<String>()).forEach { codes.add(it) }
            layers.forEach { l -> codes.addAll(l.crsList) }
            return codes.filter { c -> SUPPORTED_CODES.any { c.equals(it, true) } }
        }
    }

    companion object {
        val SUPPORTED_CODES = listOf("EPSG:3857", "EPSG:900913", "EPSG:4326")
        val SUPPORTED_FORMATS = listOf("image/png", "image/jpeg", "image/jpg")

        /**
         * Fetches and reads the capabilities of the service at serviceUrl; throws when they can't
         * be fetched or read.
         */
        fun read(serviceUrl: String): WmsService {
            val url = if (serviceUrl.contains("request=getcapabilities", true)) serviceUrl
            else serviceUrl + (if (!serviceUrl.contains('?')) "?" else if (serviceUrl.endsWith("?") || serviceUrl.endsWith("&")) "" else "&") +
                    "SERVICE=WMS&REQUEST=GetCapabilities"
            val service = WmsService(serviceUrl)
            URL(url).openStream().use { input ->
                val parser = XmlPullParserFactory.newInstance().newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                parser.setInput(input, null)
                val path = ArrayList<String>()
                val layerStack = ArrayList<LayerItem>()
                // where each open layer goes in the list, so the layers keep the document's order
                val layerPositions = ArrayList<Int>()
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> {
                            val name = parser.name
                            val parent = path.lastOrNull()
                            when {
                                path.isEmpty() -> service.version = parser.getAttributeValue(null, "version")
                                name == "Layer" -> {
                                    val layer = LayerItem()
                                    // a layer inherits the reference systems of its parents
                                    layerStack.lastOrNull()?.let { layer.crsList.addAll(it.crsList); layer.bounds = it.bounds }
                                    if (layerStack.isEmpty() && service.layerHolder.extra == null) {
                                        service.layerHolder.extra = layer
                                    }
                                    layerStack.add(layer)
                                    layerPositions.add(service.layerHolder.layers.size)
                                }
                                name == "OnlineResource" && path.contains("GetMap") && path.contains("Get") ->
                                    service.getMapUrl = parser.getAttributeValue("http://www.w3.org/1999/xlink", "href")
                                name == "LatLonBoundingBox" && parent == "Layer" -> layerStack.lastOrNull()?.bounds = BBox84(
                                    parser.getAttributeValue(null, "maxy").toDouble(), parser.getAttributeValue(null, "maxx").toDouble(),
                                    parser.getAttributeValue(null, "miny").toDouble(), parser.getAttributeValue(null, "minx").toDouble()
                                )
                                name == "BoundingBox" && parent == "Layer" -> layerStack.lastOrNull()?.let { l ->
                                    if (l.boundingBox == null) {
                                        l.boundingBox = WmsBoundingBox().apply {
                                            crs = parser.getAttributeValue(null, "CRS") ?: parser.getAttributeValue(null, "SRS")
                                            minX = parser.getAttributeValue(null, "minx").toDouble()
                                            minY = parser.getAttributeValue(null, "miny").toDouble()
                                            maxX = parser.getAttributeValue(null, "maxx").toDouble()
                                            maxY = parser.getAttributeValue(null, "maxy").toDouble()
                                        }
                                    }
                                }
                            }
                            path.add(name)
                        }
                        XmlPullParser.TEXT -> {
                            val text = parser.text.trim()
                            val name = path.lastOrNull()
                            val parent = if (path.size > 1) path[path.size - 2] else null
                            if (text.isNotEmpty() && name != null) {
                                val meta = service.metadata
                                val layer = layerStack.lastOrNull()
                                when {
                                    parent == "Service" && name == "Name" -> meta.name = text
                                    parent == "Service" && name == "Title" -> meta.title = text
                                    parent == "Service" && name == "Abstract" -> meta.abstract = text
                                    parent == "Service" && name == "Fees" -> meta.fees = text
                                    parent == "Service" && name == "AccessConstraints" -> meta.constraints = text
                                    name == "ContactElectronicMailAddress" && path.contains("Service") -> meta.contactMail = text
                                    parent == "GetMap" && name == "Format" -> service.layerHolder.formats.add(text)
                                    parent == "Layer" && layer != null -> when (name) {
                                        "Name" -> layer.name = text
                                        "Title" -> layer.title = text
                                        "Abstract" -> layer.description = text
                                        "CRS", "SRS" -> text.split(' ').filter { it.isNotBlank() }
                                            .forEach { if (!layer.crsList.contains(it)) layer.crsList.add(it) }
                                    }
                                    parent == "EX_GeographicBoundingBox" && layer != null -> {
                                        val b = layer.bounds?.let { BBox84(it) } ?: BBox84(0.0, 0.0, 0.0, 0.0)
                                        when (name) {
                                            "westBoundLongitude" -> b.west = text.toDouble()
                                            "eastBoundLongitude" -> b.east = text.toDouble()
                                            "southBoundLatitude" -> b.south = text.toDouble()
                                            "northBoundLatitude" -> b.north = text.toDouble()
                                        }
                                        layer.bounds = b
                                    }
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "Layer") {
                                val layer = layerStack.removeAt(layerStack.size - 1)
                                val position = layerPositions.removeAt(layerPositions.size - 1)
                                if (layer.name != null) {
                                    service.layerHolder.layers.add(position, layer)
                                }
                            }
                            path.removeAt(path.size - 1)
                        }
                    }
                    event = parser.next()
                }
            }
            return service
        }
    }
}
