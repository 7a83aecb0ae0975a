package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.miberen.mapapp.TripMasterActivity

/**
 * Connection of the trip master screen to the tracking service: keeps the binder while bound,
 * registers the screen's tracking callback and asks the handler (message 4) to show the state.
 */
class TripServiceConnection(private val activity: TripMasterActivity, private val kind: Int) : ServiceConnection {

    @JvmField
    var service: TrackingBinder? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        val b = binder as TrackingBinder
        service = b
        activity.controller = b
        activity.serviceBound = true
        b.registerListener(activity.serviceCallback)
        activity.handler.sendEmptyMessage(4)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        activity.serviceBound = false
    }
}
