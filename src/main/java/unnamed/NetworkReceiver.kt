package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Cancels the session when the connectivity changes while registered; the sticky broadcast
 * delivered on registering is ignored.
 */
class NetworkReceiver(val context: Context, private val callbacks: SessionCallbacks) : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        if (!isInitialStickyBroadcast) callbacks.onCancel()
    }
}
