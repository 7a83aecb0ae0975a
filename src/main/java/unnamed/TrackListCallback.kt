package unnamed

import android.content.pm.ActivityInfo
import android.widget.Toast
import com.miberen.germany.R

/**
 * Told when a task of a TrackListFragment ends (kind 1: a route made from a track, its ids or
 * null): frees the orientation pinned for the task and shows the outcome.
 */
class TrackListCallback(val fragment: TrackListFragment, val kind: Int) {
    fun onDone(routeIds: LongArray?) {
        val act = fragment.activity ?: return
        act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        Toast.makeText(act, if (routeIds != null) R.string.route_saved else R.string.error_occurred, Toast.LENGTH_SHORT).show()
    }
}
