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
    // Nothing here looks for the routing service (another app), so it counts as absent.
    @JvmField val servicePresent = MutableLiveData(false)
    @JvmField val running = MutableLiveData(false)
    @JvmField val status = MutableLiveData<String>()
    @JvmField val output = MutableLiveData<String>()
}
