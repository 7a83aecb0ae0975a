/*
 * Shows a determinate progress dialog for one download and ties it to ADownloadService while the
 * dialog is resumed. onResume binds a new CacheEditor that holds the context, this dialog and a
 * DownloadServiceConnection, and registers a MultiModeReceiver for local completion and failure
 * broadcasts. onPause undoes both and removes this dialog from the service's queued requests
 * through registry. updateProgress turns byte counts into bar and text, and cancelDownload flags
 * the active request.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.miberen.mapapp.download.ADownloadService
import com.miberen.mapapp.download.ARequest
import java.text.DecimalFormat

/**
 * Generic download progress dialog.
 */
class DownloadProgressDialog : BaseDialogFragment(), ProgressListener {

    /**
     * The "#%" pattern multiplies by 100 and shows no decimals, so a ratio of 0.256 prints as
     * "26%".
     */
    private val percentFormat = DecimalFormat("#%")

    private var completionReceiver: MultiModeReceiver? = null

    private var downloadService: CacheEditor? = null
    var registry: DownloadServiceBinder? = null

    private var request: ARequest? = null
    @JvmField var finishOnDownloadFinish = false

    override fun configureDialog(savedInstanceState: Bundle?, builder: AlertDialog.Builder, contentView: View): Boolean {
        // Without saved state these fall back to false and null, so cancelDownload reports false
        // until a request is present.
        finishOnDownloadFinish = savedInstanceState?.getBoolean("finish_act_on_dl_finish", false) ?: false
        request = savedInstanceState?.getParcelable("arequest")

        progressBar.apply {
            isIndeterminate = false
            max = 100
        }
        return true
    }

    fun updateProgress(currentProgress: Long, max: Long) {
        val ctx = context ?: return

        // Negative progress is clamped to 0; for 512 of 2048 bytes the ratio is 0.25, giving a bar
        // value of 25 on the fixed 0–100 range and the text "25%".
        val progress = Math.max(0.0, currentProgress.toDouble() / max)

        progressBar.progress = (100 * progress).toInt()
        tvPgr0.text = percentFormat.format(progress)
        tvPgr1.text = DistanceFormatter.formatBytes(ctx, currentProgress) + " / " + DistanceFormatter.formatBytes(ctx, max)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button flag is written into the arguments before the base dialog is built;
        // with no arguments nothing is written.
        arguments?.apply {
            putBoolean("bt.pos.visible", false)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun cancelDownload(): Boolean {
        val req = request ?: return false
        // Returns true once a request exists, even if registry is unset or the service has no
        // active entry for it.
        registry?.run {
            service.activeRequests[req]?.cancelled = true
        }
        return true
    }

    override fun onPause() {
        registry?.run { service.queuedRequests.remove(this@DownloadProgressDialog) }
        downloadService?.apply {
            // The service is unbound only when the connection's closed flag is set; the finally
            // block clears the flag whether or not unbinding throws.
            if (closed) {
                try {
                    (entry as Context).unbindService(owner as DownloadServiceConnection)
                } catch (e: Exception) {
                    Constants.logLevel
                } finally {
                    closed = false
                }
            }
        }

        context?.let { c -> completionReceiver?.let { LocalBroadcastManager.getInstance(c).unregisterReceiver(it) } }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val ctx = requireContext()
        // A new connection object is created on every resume and replaces the one onPause
        // released.
        val connection = CacheEditor().also { it.entry = ctx }
        connection.written = this
        connection.owner = DownloadServiceConnection(connection, 0)

        // bind to download service...
        ctx.bindService(
                Intent(ctx, ADownloadService::class.java),
                connection.owner as ServiceConnection,
                Context.BIND_AUTO_CREATE
        )

        // remember connection...
        downloadService = connection

        // register download completion receiver
        IntentFilter().apply {
            addAction("ADOWNLOAD_COMPLETE")
            addAction("ADOWNLOAD_FAILED")
        }.let { filter ->
            MultiModeReceiver(this, 0).also { receiver ->
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)

                completionReceiver = receiver
            }
        }
    }
}
