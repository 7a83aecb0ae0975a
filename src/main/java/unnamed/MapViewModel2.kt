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

class MapViewModel2(application: Application) : AndroidViewModel(application) {

    val searchQuery = mutableStateOf("")
    val selectedFeature = mutableStateOf<String?>(null)
    var layer: MapLayer? = null
    val selectedLayer = mutableStateOf<GeoLayerInfo?>(null)
    val featureInfo = mutableStateOf<DrawnFeatureInfo?>(null)
    val isBusy = mutableStateOf(false)

    val selectedItem = mutableStateOf<DbItemRef?>(null)

    @JvmField
    val trackPrefs = ShapeRepository.getInstance(application.applicationContext)

    val errorState = mutableStateOf<Event?>(null)

    /**
     * Cancelled in onCleared, so any startAction still running stops when the model is cleared.
     */
    val viewModelScope = CoroutineScope(Dispatchers.Main)

    val eventChannel = GeoCalculator()

    init {
        val appContext = getApplication<Application>().applicationContext
        // Registration is undone in onCleared; otherwise the shared holder would keep this model
        // reachable.
        AppContextHolder.getInstance(appContext).listeners.add(this)
    }


    fun startAction(context: Context) {
        // -1 stands for no drawn feature. With no selected item, no action is launched.
        val fid = featureInfo.value?.id ?: -1L
        val item = selectedItem.value ?: return
        viewModelScope.launch {
            ShapeRepository.startAction(trackPrefs, fid, context, item)
        }
    }

    override fun onCleared() {
        super.onCleared()

        val appContext = getApplication<Application>().applicationContext
        AppContextHolder.getInstance(appContext).listeners.remove(this)

        viewModelScope.cancel()
        // Detaches the layer so it no longer calls back into a cleared model.
        layer?.listener = null
    }
}
