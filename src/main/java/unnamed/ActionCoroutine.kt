/*
 * Runs one of two UI actions selected by _bitmap, each doing its work on Dispatchers.IO through
 * withContext and then continuing on the caller's dispatcher; any other _bitmap value does
 * nothing.
 */
package unnamed

import android.content.Intent
import com.miberen.mapapp.lists.RouteListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionCoroutine(private val receiver: Any, private val _bitmap: Int) {
    suspend fun run() {
        when (_bitmap) {
            // Here receiver must be a WayPointListFragment, or the cast throws ClassCastException.
            0 -> {
                // The route list is opened only when the background task reports true
                if (withContext(
                        Dispatchers.IO,
                        FragmentBackgroundTask(receiver as WayPointListFragment, 7)
                    )
                ) {
                    receiver.startActivity(
                        Intent(
                            receiver.activity,
                            RouteListActivity::class.java
                        )
                    )
                }
            }

            1 -> {
                val receiver = receiver as TrackingHost

                withContext(
                    Dispatchers.IO,
                    TrackingHostTask(receiver, 0)
                )

                // Both calls run only after the IO task has finished, because withContext suspends
                // until it returns.
                receiver.updateState()
                receiver.notifyChanged()
            }
        }
    }
}
