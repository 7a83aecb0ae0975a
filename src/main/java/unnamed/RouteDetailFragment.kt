/*
 * Shows one route in a bottom sheet. onCreateView builds the view, wires each button to a
 * RouteButtonListener or MoreMenuListener with its own number, and starts loading the route whose
 * id comes from the "routeId" argument. The route data is read from the companion's
 * sharedInstance, and loading runs as a RouteLoadTask launched on the main dispatcher. onCreate
 * registers the fragment with RouteDatabase and with the default shared preferences, and onDestroy
 * undoes both, so route removals and style preference changes reach it while it lives.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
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
import kotlinx.coroutines.launch

class RouteDetailFragment : BottomSheetFragment<Long>(), RangeListener, OnSharedPreferenceChangeListener {

    private lateinit var routeManager: RouteDatabase

    /**
     * -1 means no route. onCreateView replaces it with the argument value, and onRangeRemoved
     * compares it against the removed ids.
     */
    private var routeId = -1L

    private lateinit var startRouteButton: Button
    private lateinit var peekContainer: View

    private lateinit var mapLegendView: MapLegendView

    private lateinit var nameText: TextView
    private lateinit var descText: TextView
    private lateinit var activityText: TextView
    private lateinit var dateText: TextView
    private lateinit var distanceText: TextView

    private lateinit var cacheHelper: DateFormats2

    private val distanceValue = DistanceValue(null, null)

    /**
     * The container's height is unknown before layout, so a fixed dip96 is returned until then.
     * After layout the peek is the container height plus dip28.
     */
    override fun getPeekHeight(ctx: Context): Int = if (peekContainer.isLaidOut) {
        peekContainer.height + resources.getDimensionPixelSize(R.dimen.dip28)
    } else {
        resources.getDimensionPixelSize(R.dimen.dip96)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx= requireContext()

        routeManager = RouteDatabase.getInstance(ctx)
        routeManager.addListener(this)

        cacheHelper = DateFormats2(ctx)

        PreferenceManager.getDefaultSharedPreferences(ctx).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottomsheet_route, container, false)

        peekContainer = root.findViewById(R.id.container_peek)
        // Posting queues the runner on the container, so it runs after this method has returned
        // rather than during view creation.
        peekContainer.post(DeferredActionRunner(this, 11))

        mapLegendView = root.findViewById(R.id.maplegendview)
        mapLegendView.type = TrackDisplayMode.LINE

        nameText = root.findViewById(R.id.tv_name)
        descText = root.findViewById(R.id.tv_desc)
        activityText = root.findViewById(R.id.tv_activity)
        dateText = root.findViewById(R.id.tv_date)
        distanceText = root.findViewById(R.id.tv_distance)
        root.findViewById<TextView>(R.id.tv_duration)

        startRouteButton = root.findViewById(R.id.bt_start_route)
        startRouteButton.setOnClickListener(RouteButtonListener(this, 0))
        setupInsetsListener(startRouteButton)

        root.findViewById<Button>(R.id.bt_cache_map)
            .setOnClickListener(RouteButtonListener(this, 1))
        root.findViewById<Button>(R.id.bt_details)
            .setOnClickListener(RouteButtonListener(this, 2))
        root.findViewById<Button>(R.id.bt_edit)
            .setOnClickListener(RouteButtonListener(this, 3))
        root.findViewById<Button>(R.id.bt_share)
            .setOnClickListener(RouteButtonListener(this, 4))
        root.findViewById<Button>(R.id.bt_close)
            .setOnClickListener(RouteButtonListener(this, 5))
        val ctx = requireContext()
        val moreButton = root.findViewById<Button>(R.id.bt_more)
        moreButton.setOnClickListener(MoreMenuListener(ctx, moreButton, 1, this))

        // Without an arguments bundle the id falls back to -1. A bundle that lacks the key gives
        // getLong's default of 0.
        val id = arguments?.getLong("routeId") ?: -1L
        routeId = id

        loadRoute(requireContext(), id)

        return root
    }

    override fun onDestroy() {
        // Both listeners are removed before super.onDestroy. The preference unregister is skipped
        // when the fragment no longer has a context.
        routeManager.removeListener(this)

        context?.also {
            PreferenceManager.getDefaultSharedPreferences(it).unregisterOnSharedPreferenceChangeListener(this)
        }

        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // A null prefs or key cannot be acted on. Any key other than the two style keys below is
        // ignored.
        if (prefs == null || key == null) return
        when (key) {
            "pref_route_style_color" -> {
                // The current color is the fallback, so a preference that is no longer stored
                // leaves the legend as it is.
                mapLegendView.lineColor = prefs.getInt(key, mapLegendView.lineColor)
                mapLegendView.postInvalidate()
            }

            "pref_track_style_line_width_int" -> {
                mapLegendView.lineWidth = StyleDefaults.getLineWidth(requireContext(), prefs)
                mapLegendView.postInvalidate()
            }
        }
    }

    fun loadRoute(ctx: Context, id: Long) {
        // Nothing loads while sharedInstance or its route is null. The id is passed on to the task
        // alongside that route.
        val route = sharedInstance?.route ?: return

        // Each call creates a new scope on the main dispatcher, which is not bound to the
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch(block = RouteLoadTask(this, route, ctx, id))
    }

    override fun onRangeAdded(kind: ListItemKind, ids: LongArray) {
    }

    override fun onRangeRemoved(kind: ListItemKind, ids: LongArray) {
        // Only route removals matter, and only while the fragment is added. Other kinds and
        // detached states return at once.
        if (kind != ListItemKind.ROUTE || !isAdded) return

        context?.also { ctx ->
            if (routeId in ids) {
                loadRoute(ctx, routeId)
            }
        }
    }

    companion object {
        /**
         * Holds the value loadRoute reads. While it is null, loadRoute does nothing.
         */
        var sharedInstance: Route? = null
    }
}
