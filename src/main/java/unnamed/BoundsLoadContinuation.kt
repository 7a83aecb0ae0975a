/*
 * Loads overlay bounds on the IO dispatcher, then, back on the caller's context, zooms to them if
 * asked and redraws the map.
 */
package unnamed

import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBounds(activity: BaseMapActivity, setViewToBounds: Boolean, ovlManager: OverlayManager, activeOpsIds: LongArray) {
    val boundsDefined: BBox84? = withContext(Dispatchers.IO) {
        BoundsLoader(ovlManager, activeOpsIds, activity, setViewToBounds).load()
    }

    // The activity may have closed during the load, so its map is left untouched then.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }

    if (setViewToBounds && boundsDefined != null) {
        activity.zoomToBounds(boundsDefined, -1)
    }
    activity.mapView.invalidate()
}
