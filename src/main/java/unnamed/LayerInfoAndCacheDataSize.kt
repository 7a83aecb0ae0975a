package unnamed

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Only layerInfo takes part in equals and hashCode, not the state fields.
 */
data class LayerInfoAndCacheDataSize(val layerInfo: LayerInfo2) {
    val expanded = mutableStateOf(true)
    val sizeBytes = mutableLongStateOf(0)
    val cacheBytes = mutableLongStateOf(0)
    val totalBytes = mutableLongStateOf(0L)

    /** Picked in the list for deleteByLength. */
    val selected = mutableStateOf(false)

    /** True while the layer's cache is being walked; cleared when the walk ends. */
    @JvmField val isDownloading = mutableStateOf(false)

    /** The layer's name with its cached bytes, e.g. "OSM (12.5 MB)". */
    val displayText: String
        get() = layerInfo.label + " (" + DistanceFormatter.formatValue(sizeBytes.longValue, null) + ")"
}
