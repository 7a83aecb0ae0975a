package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.miberen.mapapp.model.WayPoint

/**
 * State of the auto-stop dialog: the waypoints flagged as auto stops and the manager that stores
 * the flag.
 */
class DisableStopLocationsViewModel : ViewModel() {

    val stops = mutableStateListOf<WayPoint>()

    var manager: WayPointManager? = null

    /**
     * Takes the waypoint off the list and clears its auto-stop flag; the flag is stored only when
     * a manager is set.
     */
    fun onLocationClicked(wp: WayPoint) {
        stops.remove(wp)
        wp.autoStop = false
        manager?.setAutostop(wp)
    }
}
