package unnamed

import android.content.Context
import android.view.View

/**
 * Fills the statistics of the track details screen (date, distance and duration) from the track
 * its load coroutine read; name, description and activity the fragment sets itself.
 */
fun loadTrackDetails(fragment: TrackDetailsFragment, track: Track, context: Context) {
    val activity = fragment.activity

    // Views are updated only if the activity is still alive.
    if (activity != null && (!(activity.isFinishing || activity.isDestroyed))) {
        val unitValue = fragment.unitValue
        fragment.tvDate.text = fragment.dateUtils.formatDate(track.time)

        fragment.tvDistance.text = DistanceFormatter.formatDistance(track.distance, false, unitValue).format(context, FormatStyle2.NORMAL)
        fragment.tvDuration.let {
            // Without a duration the row is hidden instead of left empty.
            if (track.duration > 0L) {
                it.text = DistanceFormatter.formatDuration(track.duration, unitValue).format(context, FormatStyle2.NORMAL)
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
