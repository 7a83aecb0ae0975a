/*
 * Loads the waypoints on the IO dispatcher, then returns to the caller's context to hide the
 * dialog's progress view. It then shows either a list of the waypoints or a "no waypoints yet"
 * title.
 */
package unnamed

import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaypointListLoader(
    val dialog: WaypointSelectDialog,
    val wpManager: WayPointManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val waypoints = withContext(Dispatchers.IO, WaypointLoadCoroutine(dialog, wpManager, null, 14) as suspend CoroutineScope.() -> List<WayPoint>)

        val progressView = dialog.containerProgress
        // Hidden before the context check, so the progress view disappears even when the dialog is
        // no longer attached.
        progressView?.setVisibility(View.GONE)

        val context = dialog.getContext()
        if (context == null) {
            return
        }

        // An empty result leaves the recycler view without an adapter and reports the state in the
        // title instead.
        if (waypoints.isNotEmpty()) {
            val recyclerView = dialog.recyclerView
            recyclerView.setAdapter(
                WaypointListAdapter(
                    context,
                    dialog.layoutInflater,
                    waypoints,
                    ActionHandler(dialog, 3)
                )
            )
        } else {
            val textView = dialog.titleView
            textView?.setText(R.string.no_waypoints_yet)
        }
    }
}
