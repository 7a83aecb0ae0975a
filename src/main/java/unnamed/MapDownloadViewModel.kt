/*
 * Holds the state of a map download screen: the layer, features, bounds, estimates, the running
 * job, and three count and selection pairs. refreshEnabledState is not derived by itself, so
 * refreshEnabled must run after any selection flag changes.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class MapDownloadViewModel : ViewModel() {

    var mapLayer: MapLayer? = null
    var featureCollection: GeoFeatureCollection? = null

    val bounds = mutableStateOf<GeoRect?>(null)
    val layerEstimates = mutableStateOf<List<Pair<MapLayer, EstimatedDownloadInfo?>>?>(null)
    val refreshEnabledState = mutableStateOf(false)
    val downloadJob = mutableStateOf<AtlantisActivityWithLayers.MapDownloadJob?>(null)
    val firstCount = mutableIntStateOf(0)
    val firstSelected = mutableStateOf(false)
    val secondCount = mutableIntStateOf(0)
    val secondSelected = mutableStateOf(false)
    val thirdCount = mutableIntStateOf(0)
    val thirdSelected = mutableStateOf(false)
    val optionEnabled = mutableStateOf(false)
    val message = mutableStateOf("")

    fun refreshEnabled() {
        // With only secondSelected set, this gives true.
        refreshEnabledState.value = firstSelected.value || secondSelected.value || thirdSelected.value
    }
}
