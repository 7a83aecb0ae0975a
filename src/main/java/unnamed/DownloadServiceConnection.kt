package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Connection of a DownloadProgressDialog to the download service: keeps the binder in the dialog
 * and adds the dialog to the service's progress listeners while bound.
 */
class DownloadServiceConnection(private val connection: CacheEditor, private val kind: Int) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // onPause unbinds only while closed is set.
        connection.closed = true
        val dialog = connection.written as DownloadProgressDialog
        val b = binder as DownloadServiceBinder
        dialog.registry = b
        b.service.queuedRequests.add(dialog)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connection.closed = false
        (connection.written as DownloadProgressDialog).registry = null
    }
}
