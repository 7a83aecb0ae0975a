package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of the routing test screen: the route data to calculate with and the outcome.
 */
class RoutingViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField var routeData: RouteData? = null
    @JvmField val calculating = MutableLiveData(false)
    @JvmField val routeAvailable = MutableLiveData(false)
    @JvmField val errorMessage = MutableLiveData<String?>()
}
