/*
 * Summarizes a set of tracks in a dialog. onCreate copies the ids from the trackIds argument into
 * trackIds. onCreateView then loads those tracks through ExportHolder and fills in their count,
 * earliest and latest time, and summed distance.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import kotlin.math.max
import kotlin.math.min
import java.util.Date

class TrackStatsDialogFragment : DialogFragment() {

    val trackIds = arrayListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            if (args.containsKey("trackIds")) {
                // A key mapped to a null array is treated as an empty one.
                val ids = args.getLongArray("trackIds") ?: longArrayOf()
                for (id in ids) trackIds.add(id)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frag_tracks_stats, container, false)
        val ctx = requireContext()

        val tvCount = v.findViewById<TextView>(R.id.tv_count)
        val tvDateStart = v.findViewById<TextView>(R.id.tv_date_start)
        val tvDateEnd = v.findViewById<TextView>(R.id.tv_date_end)
        val tvDistanceSum = v.findViewById<TextView>(R.id.tv_distance_sum)

        val trackMan = ExportHolder.getInstance(ctx)

        val tracks = trackMan.getTracksByIds(trackIds)

        // With no tracks found, the inflated layout is returned with its text views left unset.
        if (tracks == null || tracks.isEmpty()) {
            return v
        }

        // These start values let the first track set both bounds: for times 500, 200 and 900 the
        // range is 200 to 900.
        var minDate: Long = Long.MAX_VALUE
        var maxDate: Long = Long.MIN_VALUE
        var distance = 0.0
        for (t in tracks) {
            minDate = min(minDate, t.time)
            maxDate = max(maxDate, t.time)
            // Distances are summed unformatted and formatted once below in the NORMAL style.
            distance += t.distance
        }

        tvCount.text = tracks.size.toString()
        tvDateStart.text = DateFormats.dateTimeFormat.format(Date(minDate))
        tvDateEnd.text = DateFormats.dateTimeFormat.format(Date(maxDate))
        tvDistanceSum.text = DistanceFormatter.formatDistance(distance, false, null).format(ctx, FormatStyle2.NORMAL)

        return v
    }
}
