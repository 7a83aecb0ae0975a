/*
 * Runs downloads in an Android service that can be both started and bound: start intents become
 * ARequest objects, requests already running for the same URL are dropped, and the rest go as
 * DownloadWorker tasks to a small thread pool. activeRequests maps each running request to its
 * worker and is shared by enqueue, onCancel, onDownloadFailed and broadcastComplete; an entry is
 * added before submission and removed on failure or completion. Progress reports are posted to the
 * main thread through mainHandler, and outcomes are announced with a notification under id 123 and
 * a broadcast intent.
 */
package com.miberen.mapapp.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.miberen.germany.R
import unnamed.DownloadServiceBinder
import unnamed.DownloadWorker
import unnamed.ServiceThreadFactory
import unnamed.SessionCallbacks
import unnamed.TransferMode
import unnamed.UpdateProgressTask
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ADownloadService : Service(), SessionCallbacks {

    /**
     * Returned from every onBind call, so all bound clients share this one binder.
     */
    private val binder = DownloadServiceBinder(this)

    /**
     * Created in onCreate and set back to null in onDestroy, so submissions made after destruction
     * are skipped by the safe call in enqueue.
     */
    private var executor: ThreadPoolExecutor? = null
    /**
     * Keyed by ARequest, whose data-class equality covers only its constructor values, so two
     * requests with equal url, destUri, title, contentTypeID and type map to the same entry.
     */
    val activeRequests = HashMap<ARequest, DownloadWorker>()
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val queuedRequests = ArrayList<Any>()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26 (O); older versions ignore the channel id
        // passed to the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.downloads)
            val description = getString(R.string.downloads)
            // Notification channel for download progress and failure notifications
            val channel = NotificationChannel("ADownloadService", name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
        }

        // The null check keeps an existing pool if onCreate runs again before onDestroy has
        // cleared it.
        if (executor == null) {
            val unit = TimeUnit.SECONDS
            val queue = LinkedBlockingQueue<Runnable>(3)
            // Core size 1, max 3, queue capacity 3. A second thread starts only once the queue is
            // full, so at most 3 run and 3 wait, and AbortPolicy rejects any further submission
            // with an exception. Extra idle threads live 5000 seconds.
            executor = ThreadPoolExecutor(1, 3, 5000, unit, queue, ServiceThreadFactory(0), ThreadPoolExecutor.AbortPolicy())
        }
    }

    override fun onDestroy() {
        // shutdownNow interrupts running workers and drops queued ones; nothing is notified or
        // broadcast for them here.
        executor?.shutdownNow()
        executor = null
        super.onDestroy()
    }

    /**
     * A "request" extra carries a complete ARequest; otherwise all four of url, dest_uri, title
     * and contentTypeId must be present, or the intent is ignored.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val extra = intent.extras
        if (extra != null) {
            if (extra.containsKey("request")) {
                val req = extra.getParcelable<ARequest>("request")
                if (req != null)
                    enqueue(req)
            } else {
                val urlString = extra.getString("url", null)
                val destUri = extra.getParcelable<Uri>("dest_uri")
                val title = extra.getString("title", null)
                val contentTypeId = extra.getString("contentTypeId", null)
                // A request built here keeps showNotification false, so it runs without progress
                // or failure notifications.
                if (urlString != null && destUri != null && title != null && contentTypeId != null) {
                    val req = ARequest(urlString, destUri, title, contentTypeId, TransferMode.Download)
                    enqueue(req)
                }
            }
        }
        // START_NOT_STICKY means the system does not restart the service with this intent if the
        // process is killed.
        return Service.START_NOT_STICKY
    }

    /**
     * Only flags the workers; any stop depends on each worker checking its cancelled field.
     */
    override fun onCancel() {
        for (worker in activeRequests.values)
            worker.cancelled = true
    }

    override fun onStop() {
    }

    override fun onStart() {
    }

    /**
     * Requests whose URL is already in activeRequests are dropped silently, even if the
     * destination differs.
     */
    private fun enqueue(request: ARequest) {
        // Check if a download of the same request is already active
        for (req in activeRequests.keys) {
            if (req.url == request.url)
                return
        }

        if (request.showNotification) {
            val notification = buildProgressNotification(request, 0)
            val nm = NotificationManagerCompat.from(this)
            // The fixed id 123 means that progress and failure notifications of all downloads
            // replace one another.
            nm.notify(123, notification)
        }

        val worker = DownloadWorker(this, request)
        // Registered before submit so the worker is tracked from the start; on rejection
        // onDownloadFailed removes it again.
        activeRequests[request] = worker
        try {
            executor?.submit(worker)
        } catch (e: RejectedExecutionException) {
            // Reached once 3 workers are running and 3 more are queued, the pool's limit.
            onDownloadFailed(request, "Too many downloads")
        }
    }

    internal fun postProgress(req: ARequest, done: Long, total: Long, completed: Boolean) {
        // 0 marks a finished transfer and 1 one still running, e.g. completed = true gives
        // upStatus 0.
        val upStatus = if (completed) 0 else 1
        // Posting hands the update to the main looper, so UpdateProgressTask runs on the main
        // thread whatever thread calls this.
        mainHandler.post(UpdateProgressTask(this, req, done, total, upStatus))
    }

    /**
     * Removes the request first so a later enqueue of the same URL is accepted again.
     */
    fun onDownloadFailed(request: ARequest, errMsg: String) {
        activeRequests.remove(request)
        if (request.showNotification) {
            val pi = request.contentIntent

            val builder = NotificationCompat.Builder(this, "ADownloadService")
                .setSmallIcon(R.drawable.ic_fb_web)
                .setContentTitle(getString(R.string.failed))
                .setContentText(request.title)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
            if (pi != null)
                builder.setContentIntent(pi)
            val notification = builder.build()
            val nm = NotificationManagerCompat.from(this@ADownloadService)
            nm.notify(123, notification)
        }

        // Sent system-wide through the application context, unlike completion, which goes out
        // through LocalBroadcastManager; receivers must register the matching way.
        val broadcastIntent = Intent("ADOWNLOAD_FAILED")
        broadcastIntent.putExtra("uriString", request.destUri.toString())
        broadcastIntent.putExtra("url", request.url)
        broadcastIntent.putExtra("errMsg", errMsg)
        applicationContext.sendBroadcast(broadcastIntent)
    }

    /**
     * progress is a value from 0 to 100 against the fixed maximum of 100; enqueue starts it at 0.
     */
    fun buildProgressNotification(request: ARequest, progress: Int): Notification {
        val builder = NotificationCompat.Builder(this, "ADownloadService")
            .setSmallIcon(R.drawable.ic_fb_web)
            .setContentTitle(getString(R.string.download_started))
            .setContentText(request.title)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(null)
            .setProgress(100, progress, false)
            .setAutoCancel(false)
        return builder.build()
    }

    companion object {
        /**
         * Should be called when the request is complete. This basically sends a broadcast-intent to the receiver.
         */
        internal fun broadcastComplete(service: ADownloadService, request: ARequest) {
            // Freeing the entry lets a new request for the same URL start.
            service.activeRequests.remove(request)

            val appCtx = service.applicationContext
            // The intent targets this service class by component, while the action
            // "ADOWNLOAD_COMPLETE" is what local receivers match on.
            val i = Intent(appCtx, ADownloadService::class.java)
            i.action = "ADOWNLOAD_COMPLETE"
            i.putExtra("uriString", request.destUri.toString())
            i.putExtra("url", request.url)
            i.putExtra("contentTypeId", request.contentTypeID)
            val bm = LocalBroadcastManager.getInstance(service.applicationContext)
            bm.sendBroadcast(i)
        }
    }
}
