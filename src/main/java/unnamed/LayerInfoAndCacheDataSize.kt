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
}
