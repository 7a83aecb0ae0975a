package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Keeps the tiled-overlay state panel up to date: message 0 refreshes it and comes again a second
 * later, until the fragment removes it or is no longer added. The fragment is held weakly, so
 * queued messages do not keep it alive.
 */
class WalkHandler(fragment: TileOverlayStateFragment) : Handler(Looper.getMainLooper()) {

    private val fragmentRef = WeakReference(fragment)

    override fun handleMessage(msg: Message) {
        if (msg.what != 0) return
        val fragment = fragmentRef.get() ?: return
        if (!fragment.isAdded) return
        fragment.updateState()
        sendEmptyMessageDelayed(0, 1000L)
    }
}
