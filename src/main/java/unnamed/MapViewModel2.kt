/*
 * Holds Compose state for a map screen: search text, selections, feature info and a busy flag. On
 * creation the model adds itself to the AppContextHolder instance's listeners, and onCleared
 * removes it. startAction loads the selected item's shape off the main thread and publishes it
 * into errorState, paired with the current feature id.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.miberen.mapapp.layers.DrawnFeatureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapViewModel2(application: Application) : AndroidViewModel(application) {

    val searchQuery = mutableStateOf("")
    val selectedFeature = mutableStateOf<String?>(null)
    var layer: MapLayer? = null
    val selectedLayer = mutableStateOf<String?>(null)
    val featureInfo = mutableStateOf<DrawnFeatureInfo?>(null)
    val isBusy = mutableStateOf(false)

    val selectedItem = mutableStateOf<DbItemRef?>(null)

    @JvmField
    val trackPrefs = ShapeRepository.getInstance(application.applicationContext)

    val errorState = mutableStateOf<Pair<GeoFeatureCollection, Long>?>(null)

    /**
     * The scope runs on the main thread and is not tied to the ViewModel by itself, so onCleared
     * must cancel it.
     */
    val viewModelScope = CoroutineScope(Dispatchers.Main)

    val eventChannel = GeoCalculator()

    init {
        val appContext = getApplication<Application>().applicationContext
        AppContextHolder.getInstance(appContext).listeners.add(this)
    }


    fun startAction(context: Context) {
        // The id is -1 when no feature info is set.
        val fid = featureInfo.value?.featureId ?: -1L
        // Nothing is launched while no item is selected.
        val item = selectedItem.value ?: return
        viewModelScope.launch {
            // the item's shape is loaded (BackgroundJob label 13) and shown with the feature picked
            val shape = withContext(Dispatchers.IO, BackgroundJob(this@MapViewModel2, context, item, null, 13) as suspend CoroutineScope.() -> Any?) as GeoFeatureCollection?
            if (shape != null) errorState.value = Pair(shape, fid)
        }
    }

    override fun onCleared() {
        super.onCleared()

        val appContext = getApplication<Application>().applicationContext
        AppContextHolder.getInstance(appContext).listeners.remove(this)

        viewModelScope.cancel()
        layer?.listener = null
    }
}
