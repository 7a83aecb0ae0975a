package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The shape that the shape details screen shows, with its stored name and description. The
 * screen's pages read it from the activity's view model.
 */
class ShapeViewModel : ViewModel() {
    val shape = MutableLiveData<GeoFeatureCollection?>()
    val name = MutableLiveData<String?>()
    val description = MutableLiveData<String?>()
}
