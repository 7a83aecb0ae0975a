/*
 * Saves a track and announces it. MapBackgroundJob runs on the IO dispatcher, fills the two
 * CacheRef holders and returns a track id. Unless that id is -1, a notification is posted: the
 * title carries the segment count, the text shows distance and duration, and both the tap and the
 * action open TrackDetailsFragmentActivity for that id. Every registered callback is then told
 * through onTrackSaved.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.miberen.germany.R
import com.miberen.mapapp.TrackDetailsFragmentActivity
import com.miberen.mapapp.TrackingService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveTrackNotificationJob(
    private val service: TrackingService,
    private val trackName: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both holders are passed into the background job and read only after it returns, so they
     * carry its side results.
     */
    private val segmentsHolder = CacheRef()
    private val statsHolder = CacheRef()

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val trackId =
            withContext(Dispatchers.IO, MapBackgroundJob(service as Any, segmentsHolder, trackName, statsHolder as Any, null, 13) as suspend CoroutineScope.() -> Long)
        // -1 from the job means nothing was saved, so no notification and no callbacks follow.
        if (trackId != -1L) {
            val trackSegsCount = segmentsHolder.value
            val trackStats = statsHolder.value as TrackSummary?
            val builder = service.createNotificationBuilder()

            val context = service as Context
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.icon))
            @Suppress("DEPRECATION") builder.setSmallIcon(R.drawable.ic_stat_notif_track_record)
            // With a holder value of 3, the title is the "track saved" string followed by " (3)".
            val title = "${context.getString(R.string.track_saved)} ($trackSegsCount)"
            builder.setContentTitle(title)

            if (trackStats != null) {

                val segCount = trackStats.segments.size

                val text = StringBuilder()
                // A segment count is prefixed only for two or more segments, for example the
                // plural text for 2 followed by a space, then the distance.
                if (segCount > 1) {
                    text.append(
                        context.resources.getQuantityString(
                            R.plurals.segments, segCount, segCount
                        )
                    ).append(" ")
                }
                // The distance and duration are wrapped in <b> tags, and the string is parsed with
                // fromHtml so they show in bold.
                text.append(context.getString(R.string.distance)).append(": ").append(
                    "<b>" + DistanceFormatter.formatDistance(trackStats.distance, false, null)
                        .format(context, FormatStyle2.NORMAL) + "</b>"
                ).append(" ").append(context.getString(R.string.duration)).append(": <b>")
                    .append(DistanceFormatter.formatDuration(trackStats.duration)).append("</b>")

                @Suppress("DEPRECATION") builder.setContentText(
                    HtmlCompat.fromHtml(
                        text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }

            val trackDetailsIntent = Intent(context, TrackDetailsFragmentActivity::class.java)
            trackDetailsIntent.putExtra("trackId", trackId)

            // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so its
            // extras always carry the latest track id.
            val pi = PendingIntent.getActivity(
                context, 0, trackDetailsIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            builder.setContentIntent(pi)

            builder.setAutoCancel(true)

            builder.addAction(
                NotificationCompat.Action(
                    R.drawable.jk_nav_tracks_vector_daynight,
                    context.getString(R.string.show_details),
                    pi
                )
            )

            // The fixed id 6 makes each new save replace the earlier saved-track notification.
            service.getNotificationManager().notify(6, builder.build())

            // beginBroadcast and finishBroadcast must be paired and must not overlap. Locking on
            // the list keeps concurrent broadcasts apart, and the finally block closes the
            // broadcast even if the loop throws.
            synchronized(service.callbacks) {
                val callbacks = service.callbacks
                val len = callbacks.beginBroadcast()
                try {
                    for (idx in 0 until len) {
                        // An exception from one client is caught here, so the remaining clients
                        // are still notified.
                        try {
                            (callbacks.getBroadcastItem(idx) as TrackingCallback).onTrackSaved(trackId)
                        } catch (e: Exception) {
                            // a failing client is skipped
                        }
                    }
                } finally {
                    callbacks.finishBroadcast()
                }
            }
        }
    }
}
