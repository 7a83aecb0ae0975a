package unnamed

import com.miberen.mapapp.wizard.JPCAddWMTSLayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the WMTS capabilities at the view model's URL (run on the IO dispatcher by
 * [WmtsLayerLoadLambda]) and lists the layers the map can show: those linked to a tile matrix set
 * in EPSG:3857. [kind] 15 is the only kind; [continuation] is unused.
 */
class CollectorRef(
    private val viewModel: JPCAddWMTSLayerViewModel,
    private val continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> ParseResult {

    override suspend fun invoke(scope: CoroutineScope): ParseResult {
        val url = viewModel.urlState.text.toString().trim()
        return try {
            val caps = ActionCallbackHandler(9).parseFromUrl(url)
            val supported = ArrayList<LayerInfo>()
            caps?.layers?.forEach { capsLayer ->
                // The first linked tile matrix set in EPSG:3857 (also named 900913) is used.
                val matrixSet = capsLayer.tileMatrixSetLinks
                    .mapNotNull { id -> caps.tileMatrixSets.firstOrNull { it.identifier == id } }
                    .firstOrNull { set -> set.crs?.let { it.endsWith(":3857") || it.endsWith(":900913") } == true }
                    ?: return@forEach
                val layer = ClickedLayer(capsLayer.identifier)
                layer.title = capsLayer.title
                layer.style = capsLayer.styles.firstOrNull() ?: "default"
                layer.tileMatrixSet = matrixSet.identifier
                layer.tileMatrixSetTitle = matrixSet.identifier
                val meta = LayerMeta(capsLayer.title ?: capsLayer.identifier, null)
                meta.title = capsLayer.title
                meta.abstractText = capsLayer.abstractText
                val info = LayerInfo(layer, meta)
                info.serviceUrl = caps.url
                supported.add(info)
            }
            ParseResult(caps, supported, null)
        } catch (e: Exception) {
            ParseResult(null, ArrayList<LayerInfo>(), e.message ?: e.toString())
        }
    }
}
