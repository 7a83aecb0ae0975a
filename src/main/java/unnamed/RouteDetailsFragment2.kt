/*
 * Shows one route's details in a bottom sheet and keeps them current. onCreate registers the
 * fragment as a listener on the RouteDatabase and on the default shared preferences, and onDestroy
 * removes it from both. onCreateView wires the buttons and calls loadRoute with the "routeId"
 * argument. loadRoute reads the route on the IO dispatcher and fills the text views on the main
 * thread. Changes to the route style preferences redraw the legend. A route removal reloads the
 * shown route when its id is among the removed ones.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.ui.MapLegendView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom-sheet like dialog to show details about a route.
 */
class RouteDetailsFragment2 : BottomSheetFragment<Long>(), RangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvActivity: TextView
    private lateinit var tvDistance: TextView
    private lateinit var tvDate: TextView
    private lateinit var mapLegendView: MapLegendView

    lateinit var routeManager: RouteDatabase
    /**
     * One DistanceValue is reused by every load; each load sets the meters and then formats the
     * value with toString.
     */
    private val distanceValue = DistanceValue(null, null)
    private lateinit var dateFormats: DateFormats

    private lateinit var btStartRoute: Button

    private lateinit var containerPeek: View

    private var loadJob: Job? = null

    /**
     * Stays -1 until a route has loaded; after that it holds the id of the route shown, which
     * onRangeRemoved matches against.
     */
    @JvmField
    var routeId = -1L

    override fun getPeekHeight(ctx: Context): Int {
        // Before the peek container has been laid out its height is not known, so dip96 is used.
        // Afterwards the peek is that height plus dip28; for example, a 300 px container gives 300
        // plus the pixel size of dip28.
        if (containerPeek.isLaidOut) {
            return resources.getDimensionPixelSize(R.dimen.dip28) + containerPeek.height
        }

        return resources.getDimensionPixelSize(R.dimen.dip96)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        routeManager = RouteDatabase.getInstance(ctx)
        routeManager.addListener(this)
        dateFormats = DateFormats(ctx)

        PreferenceManager.getDefaultSharedPreferences(ctx).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ret = inflater.inflate(R.layout.bottomsheet_route, container, false)

        containerPeek = ret.findViewById(R.id.container_peek)
        // Posting defers the runner until the main thread works through its queue after
        // onCreateView has returned.
        containerPeek.post(DeferredActionRunner(this, 12))

        mapLegendView = ret.findViewById(R.id.maplegendview)
        mapLegendView.type = TrackDisplayMode.LINE
        tvName = ret.findViewById(R.id.tv_name)

        tvDesc = ret.findViewById(R.id.tv_desc)

        tvActivity = ret.findViewById(R.id.tv_activity)

        tvDate = ret.findViewById(R.id.tv_date)

        tvDistance = ret.findViewById(R.id.tv_distance)

        val tvDuration: TextView = ret.findViewById(R.id.tv_duration)

        btStartRoute = ret.findViewById(R.id.bt_start_route)
        btStartRoute.setOnClickListener(ActionClickListener2(this, 0))
        setupInsetsListener(btStartRoute)

        ret.findViewById<Button>(R.id.bt_cache_map).setOnClickListener(ActionClickListener2(this, 1))

        ret.findViewById<Button>(R.id.bt_details).setOnClickListener(ActionClickListener2(this, 2))

        ret.findViewById<Button>(R.id.bt_edit).setOnClickListener(ActionClickListener2(this, 3))

        ret.findViewById<Button>(R.id.bt_share).setOnClickListener(ActionClickListener2(this, 4))

        ret.findViewById<Button>(R.id.bt_close).setOnClickListener(ActionClickListener2(this, 5))

        val ctx = requireContext()
        val btMore = ret.findViewById<Button>(R.id.bt_more)
        btMore.setOnClickListener(MoreMenuListener(ctx, btMore, 2, this))

        // Bundle.getLong gives 0 for a missing key, so -1 is used only when there are no arguments
        // at all.
        val argRouteId = arguments?.getLong("routeId") ?: -1L
        loadRoute(requireContext(), argRouteId)

        return ret
    }

    override fun onDestroyView() {
        // Cancelling here keeps a load still in flight from writing to text views whose view is
        // gone.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        routeManager.removeListener(this)
        context?.let {
            PreferenceManager.getDefaultSharedPreferences(it).unregisterOnSharedPreferenceChangeListener(this)
        }
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        prefs ?: return
        key ?: return

        if (key == "pref_route_style_color") {
            // getInt falls back to the legend's current colour if the key holds no value.
            mapLegendView.lineColor = prefs.getInt(key, mapLegendView.lineColor)
            mapLegendView.postInvalidate()
        } else if (key == "pref_track_style_line_width_int") {
            mapLegendView.lineWidth = PrefUtils2.getTrackWidth(requireContext(), prefs)
            mapLegendView.postInvalidate()
        }
    }

    fun loadRoute(ctx: Context, routeId: Long) {
        // Cancelling the earlier job first means only the latest request fills the views, even if
        // an older read finishes later.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // A null result from getRoute ends the coroutine and leaves every view as it was.
            val route = withContext(Dispatchers.IO) {
                routeManager.getRoute(routeId)
            } ?: return@launch

            tvName.text = route.name

            // A distance of 0 or less shows the empty-value text rather than a formatted 0.
            if (route.distance > 0.0) {
                distanceValue.setDistanceMeters(route.distance)
                tvDistance.text = distanceValue.toString()
            } else {
                tvDistance.setText(R.string.empty_value)
            }

            // With no activity type, the text from an earlier load stays in place.
            route.activityType?.let {
                tvActivity.text = it
            }

            tvDesc.text = route.description ?: ctx.getString(R.string.empty_value)

            // An endTime of -1 or below means no date is known.
            if (route.endTime > -1) {
                tvDate.text = dateFormats.getMediumDateTimeString(ctx, route.endTime)
            } else {
                tvDate.setText(R.string.empty_value)
            }

            // INVISIBLE keeps the button's space in the layout, so the other views keep their
            // places.
            if (route.id == -1L) {
                btStartRoute.visibility = View.INVISIBLE
            }

            this@RouteDetailsFragment2.routeId = route.id
        }
    }

    /**
     * Navigation along the route has been asked for: the sheet makes way for the map.
     */
    fun onNavigationStarted() {
        removeBottomSheetFragment()
    }

    override fun onRangeAdded(type: ListItemKind, rangeIds: LongArray) {
        // ignore
    }

    override fun onRangeRemoved(type: ListItemKind, rangeIds: LongArray) {
        // Only route removals count, and only while the fragment is added. For example, routeId 42
        // with rangeIds [7, 42] reloads the route, while [7] alone does nothing.
        if (type == ListItemKind.ROUTE && isAdded) {
            context?.let {
                if (rangeIds.contains(routeId)) {
                    loadRoute(it, routeId)
                }
            }
        }
    }
}
