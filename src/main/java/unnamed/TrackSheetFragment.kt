/*
 * Shows a track in the route bottom sheet: the route-only buttons are hidden and the name,
 * description and formatted length are filled in. The track comes from the "trackId" argument when
 * the view is created, or from a later loadTrack call. Details opens the track screen for the
 * track last loaded; close and hiding both call refreshSheet.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.TrackDetailsFragmentActivity

/**
 * The sheet of a track shown on the map: its name, description and length; details opens the
 * track's screen.
 */
class TrackSheetFragment : BottomSheetFragment<Long>() {

    private lateinit var containerPeek: View
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvDistance: TextView

    /**
     * Stays -1 until a track loads; the details button sends whatever value this holds.
     */
    var trackId = -1L

    override fun isHideable(): Boolean = true

    /**
     * Until the peek container is laid out, its height is unknown, so the dip96 dimension is used
     * instead.
     */
    override fun getPeekHeight(context: Context): Int =
        if (containerPeek.isLaidOut) containerPeek.height else resources.getDimensionPixelSize(R.dimen.dip96)

    override fun onSheetHidden() {
        refreshSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_route, container, false).apply {
            containerPeek = findViewById(R.id.container_peek)
            tvName = findViewById(R.id.tv_name)
            tvDesc = findViewById(R.id.tv_desc)
            tvDistance = findViewById(R.id.tv_distance)
            // The five route actions are hidden; only details and close stay usable.
            for (id in intArrayOf(R.id.bt_start_route, R.id.bt_cache_map, R.id.bt_edit, R.id.bt_share, R.id.bt_more)) {
                findViewById<View>(id).visibility = View.GONE
            }
            findViewById<Button>(R.id.bt_details).setOnClickListener {
                // trackId is read at click time, so the extra is the track loaded last.
                startActivity(Intent(context, TrackDetailsFragmentActivity::class.java).putExtra("trackId", trackId))
            }
            findViewById<Button>(R.id.bt_close).setOnClickListener { refreshSheet() }
            // A missing argument passes -1; if no track is found, the views stay empty and the
            // sheet is not shown.
            loadTrack(context, arguments?.getLong("trackId", -1L) ?: -1L)
        }
    }

    /**
     * Shows the track [id] in the sheet (also when the sheet is already shown for another track).
     */
    fun loadTrack(context: Context, id: Long) {
        // Must run after onCreateView, since the views are lateinit; an unknown id keeps the
        // previous track's id and text.
        val track = ExportHolder.getInstance(context).getTrack(id) ?: return
        trackId = id
        tvName.text = track.name
        tvDesc.text = track.description
        // A null or blank description is hidden rather than shown empty.
        tvDesc.visibility = if (track.description.isNullOrBlank()) View.GONE else View.VISIBLE
        tvDistance.text = DistanceFormatter.formatDistance(track.distance, false, null).format(context, FormatStyle2.NORMAL)
        // The sheet is asked to show only after every field is filled.
        showWhenReady()
    }
}
