package unnamed

import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcelable
import com.miberen.mapapp.TripMasterActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.Orientation

/**
 * A client of the tracking service, kept in its RemoteCallbackList: it is told each new location
 * and the id of each saved track. [host] and [kind] name the screen that registered it.
 */
open class TrackingCallback(@JvmField val host: Any? = null, @JvmField val kind: Int = 0) : Binder(), IInterface {

    override fun asBinder(): IBinder = this

    fun onLocationChanged(location: Location) {
        onTracking(location)
    }

    open fun onTracking(location: Location) {}

    open fun onTrackSaved(trackId: Long) {}

    open fun onOrientationUpdate(location: Location?, orientation: Orientation?) {}

    open fun onLocationUpdate(location: Location?, orientation: Orientation?, recorded: Boolean) {}

    /** [info] is the service's NavigationUpdateInfo. */
    open fun onNavigationUpdate(info: Parcelable?) {}

    open fun onGotoPointUpdate(point: AGeoPoint?) {}

    /**
     * Kind 2 (the trip master) asks its handler to show the new state (message 4).
     */
    open fun onStateChanged(state: Int, lastState: Int) {
        if (kind == 2) {
            (host as TripMasterActivity).handler.sendEmptyMessage(4)
        }
    }
}
