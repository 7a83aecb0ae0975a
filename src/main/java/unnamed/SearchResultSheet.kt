/*
 * Shows one SearchResult in a bottom sheet and offers actions on it. onCreateView inflates the
 * layout, keeps the views, wires buttons to SearchResultClickListener with action ids and binds
 * the result taken from the "searchResult" argument. bindResult fills name, address, phone and
 * hours, shows distance and bearing from the last known location, and decides which buttons
 * appear. It may also fetch the elevation and then calls showWhenReady. createWayPoint and
 * showSaveDialog both build a WayPoint from searchResult: the first stores it through
 * WayPointManager, the second passes it to a ShareDialogFragment.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.search.SearchResult
import com.miberen.mapapp.view.IdLabelView
import androidx.core.os.bundleOf

/**
 * Show details of a single [SearchResult].
 */
class SearchResultSheet : BottomSheetFragment<SearchResult>() {

    /**
     * Its laid-out height becomes the sheet's peek height.
     */
    private lateinit var containerPeek: View
    private lateinit var idLabelView: IdLabelView
    private lateinit var btMore: ImageButton
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvOpeningHours: TextView
    lateinit var tvElevation: TextView
    private lateinit var tvBearing: TextView
    private lateinit var tvDistance: TextView
    private lateinit var coordsContainer: View
    private lateinit var tvCoords: TextView

    private lateinit var btGoto: Button
    private lateinit var btShare: Button
    private lateinit var btSave: Button
    private lateinit var btWeather: Button
    private lateinit var btSearchNearby: Button
    private lateinit var btRoute: Button

    /**
     * Measures the distance from the last known location to the result in bindResult.
     */
    private val distanceCalculator = GeoCalculator()

    /**
     * The search result to show the details of.
     */
    @JvmField
    var searchResult: SearchResult? = null

    /**
     * peekEnabled is a constant true, so the sheet can always be hidden.
     */
    override fun isHideable(): Boolean {
        return peekEnabled
    }

    override fun getPeekHeight(context: Context): Int {
        // Before the first layout pass the container has no height, so the dip96 dimension is used
        // instead.
        return if (containerPeek.isLaidOut) containerPeek.height else resources.getDimensionPixelSize(R.dimen.dip96)
    }

    val peekEnabled = true

    override fun onSheetHidden() {
        refreshSheet()
    }

    override fun onSheetShown() {
        // Only a BaseMapActivity is affected: the overlay registered under 28 loses its marker and
        // the map view is scheduled for a redraw.
        when (val act = activity) {
            is BaseMapActivity -> {
                val map = act.getOverlayManager()
                (map?.getOverlay(28) as TileInfoOverlay).marker = null
                act.mapView.postInvalidate()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the container adds it
        // itself.
        return inflater.inflate(R.layout.bottomsheet_searchresult, container, false).apply {
            containerPeek = findViewById(R.id.container_peek)
            idLabelView = findViewById(R.id.idLabelView)
            btMore = findViewById(R.id.btMore)
            tvName = findViewById(R.id.tv_name)
            tvDesc = findViewById(R.id.tv_desc)
            tvPhone = findViewById(R.id.tv_phone)
            tvOpeningHours = findViewById(R.id.tv_opening_hours)
            tvElevation = findViewById(R.id.tv_elevation)
            tvBearing = findViewById(R.id.tv_bearing)
            tvDistance = findViewById(R.id.tv_distance)
            coordsContainer = findViewById(R.id.container_coords)
            tvCoords = findViewById(R.id.tv_coords)
            findViewById<TextView>(R.id.tv_coords_plugin)
            btSave = findViewById<Button>(R.id.bt_save).apply {
                setOnClickListener(SearchResultClickListener(this@SearchResultSheet, ID_BT_SAVE))
                setupInsetsListener(this)
            }

            btGoto = findViewById(R.id.bt_goto)
            btShare = findViewById(R.id.bt_share)
            // This listener with id 3 is replaced by one with id 0 when bindResult runs.
            btShare.setOnClickListener(SearchResultClickListener(this@SearchResultSheet, 3))

            btWeather = findViewById(R.id.bt_weather)

            findViewById<Button>(R.id.bt_close).apply {
                visibility = View.VISIBLE
                setOnClickListener(SearchResultClickListener(this@SearchResultSheet, ID_BT_CLOSE))
            }

            btRoute = findViewById(R.id.bt_route)
            btSearchNearby = findViewById(R.id.bt_search_nearby)

            ActivityUtils.getConfig(this@SearchResultSheet.context)
            arguments?.apply {
                // searchResult is assigned even when the argument is missing, so createWayPoint
                // and showSaveDialog then return early; binding also needs a context.
                val result = arguments!!.getParcelable<SearchResult?>("searchResult")
                this@SearchResultSheet.context?.let {
                    if (result != null) {
                        bindResult(it, result)
                    }
                }
                searchResult = result
            }
        }
    }

    override fun onMapAttached() {
        btGoto.apply {
            // Goto is enabled only while a map holder is present; bindResult calls this again so
            // the button reflects the current state.
            val mapAttached = mapHolder != null

            setText(R.string.Goto)
            setOnClickListener(SearchResultClickListener(this@SearchResultSheet, ID_BT_GOTO))
            isEnabled = mapAttached
        }
    }

    /**
     * Create a waypoint corresponding the the currently held result.
     *
     * @return The [WayPoint] or `null` if no result has been bound or an error occured.
     */
    fun createWayPoint(): WayPoint? {
        // Returns null without a context or a result.
        val ctx = context ?: return null
        val result = searchResult ?: return null
        val exportManager = WayPointManager.getInstance(ctx)
        var wp: WayPoint? = null
        val desc = result.address

        // Type 1 results refer to a stored waypoint whose id is carried in timestamp; any other
        // type becomes a new WayPoint at the result's coordinates, stamped with the current time.
        if (result.type == 1) {
            val extWPId = result.timestamp
            wp = WayPointManager.getInstance(ctx).getWayPoint(extWPId)
        } else {
            wp = WayPoint(result.title, result.latitude, result.longitude, System.currentTimeMillis(), 12).apply {
                // A null or blank address falls back to result.source, so an address of "  " is
                // replaced by the source.
                description = if (desc == null || desc.isBlank()) result.source else desc
            }
        }
        // The waypoint is added and then reread by the key addWayPoint returns; a failed lookup
        // for type 1 yields null.
        return wp?.let {
            exportManager.getWayPoint(exportManager.addWayPoint(it, true))
        }
    }

    /**
     * Shows the dialog to save the current result as [WayPoint].
     */
    fun showSaveDialog() {
        val ctx = context ?: return
        val result = searchResult ?: return

        var wp: WayPoint? = null
        val desc = result.address

        // Same choice as in createWayPoint, but nothing is written to WayPointManager here.
        if (result.type == 1) {
            val extWPId = result.timestamp
            wp = WayPointManager.getInstance(ctx).getWayPoint(extWPId)
        } else {
            wp = WayPoint(result.title, result.latitude, result.longitude, System.currentTimeMillis(), 12).apply {
                description = if (desc == null || desc.isBlank()) result.source else desc
            }
        }

        val act = activity
        ShareDialogFragment().apply {
            // The dialog receives item type 0 and the single waypoint in the "tmpWPs" list.
            arguments = bundleOf("dbItemType" to 0).apply {
                putParcelableArrayList("tmpWPs", arrayListOf(wp))
            }
        }.also { fragment ->
            FragmentUtils.showDialog(act, fragment, "dialog")
        }
    }

    /**
     * Bind the provided [SearchResult] to the view.
     */
    fun bindResult(context: Context, result: SearchResult) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        idLabelView.text = result.displayName

        val uris = result.extras
        // The More button appears only when the result has extras, and its listener carries the
        // result with id 0.
        if (!uris.isEmpty()) {
            btMore.apply {
                setVisibility(View.VISIBLE)
                setOnClickListener(SearchResultClickListener(this@SearchResultSheet, result, 0))
            }
        } else {
            btMore.setVisibility(View.GONE)
        }

        tvName.text = result.title
        tvDesc.setOptionalText(result.address)
        tvPhone.setOptionalText(result.extras["phone"])
        tvOpeningHours.setOptionalText(result.extras["opening_hours"])

        //distance
        LocationProvider2.getLastKnownLocation(context)?.let { location ->
            val distance = distanceCalculator.distance(result.location, location)
            // Distance and bearing need a last known location; without one the distance view is
            // hidden.
            tvDistance.text = DistanceFormatter.formatDistance(distance, false, null)
                .format(context, FormatStyle2.NORMAL)
            tvDistance.setVisibility(View.VISIBLE)
            // The bearing runs from the current location to the result and is shown unless the
            // "mrkr_bear" preference, on by default, is off.
            if (prefs.getBoolean("mrkr_bear", true)) {
                val bearing = GeoCalculator.bearing(
                    location.latitude,
                    location.longitude,
                    result.latitude,
                    result.longitude
                ).toFloat()
                tvBearing.text = StringBuilder().append(getString(R.string.bearing))
                    .append(": ").append(
                        DistanceFormatter.formatBearing(bearing, null).format(context, FormatStyle2.NORMAL)
                    ).toString()
                tvBearing.setVisibility(View.VISIBLE)
            } else {
                tvBearing.setVisibility(View.GONE)
            }
        } ?: tvDistance.setVisibility(View.GONE)

        (SearchEngine.defaultSource.getInstance(context) as SearchEngine).let { searchEngine ->
            if (SearchEngine.isNetworkSearchAvailable(context)) {
                // Search nearby is made visible only when network search is available.
                btSearchNearby.apply {
                    setOnClickListener(SearchResultClickListener(this@SearchResultSheet, result, 1))
                    setVisibility(View.VISIBLE)
                }
            }
        }
        tvCoords.text = CoordConverter.format(getCoordConverter(context), context, result.location)
        coordsContainer.visibility = View.VISIBLE
        onMapAttached()
        // Share is rebound with id 0, overriding the listener set in onCreateView, and enabled.
        btShare.setOnClickListener(SearchResultClickListener(this@SearchResultSheet, 0))
        btShare.setEnabled(true)
        // The weather button is always hidden for search results.
        btWeather.setVisibility(View.GONE)
        // As on the waypoint sheet: routing needs the routing feature and an available route provider.
        val app = requireActivity().application
        // Both checks compare with true, so a missing layer factory, a non-map activity or a
        // missing route provider hides the button; when shown, a tap shows the result's location
        // on the map with its title.
        if (ServiceLocator.getAppSpecifics(app).createLayerFactory(app)?.isFeatureEnabled(app, 32768) == true &&
            (activity as? BaseMapActivity)?.routeProvider?.isAvailable(app) == true) {
            btRoute.setOnClickListener { showLocationOnMap(AGeoPoint(result.latitude, result.longitude), result.title) }
            btRoute.visibility = View.VISIBLE
        } else {
            btRoute.visibility = View.GONE
        }

        // check if we are online
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nwCaps = cm.getNetworkCapabilities(cm.activeNetwork)
        // A network counts as online only with one of the five listed transports; the elevation is
        // fetched only if the "mrkr.fetch_height" preference, off by default, is also set.
        if (nwCaps != null && (nwCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nwCaps.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || nwCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || nwCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || nwCaps.hasTransport(
                NetworkCapabilities.TRANSPORT_LOWPAN
            ))
            && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("mrkr.fetch_height", false)
        ) {
            // The response goes to a JsonResponseHandler bound to this sheet and context.
            Analytics.fetchAltitude(
                context,
                result,
                JsonResponseHandler(3, this@SearchResultSheet, context),
                // A failed elevation request leaves the elevation text empty.
                ErrorListener { }
            )
        }


        // Called last so the sheet is shown after every view has been filled.
        showWhenReady()
    }

    /**
     * A null or blank text hides the view.
     */
    private fun TextView.setOptionalText(value: String?) {
        // The text is assigned even when the view ends up hidden.
        text = value
        visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}

/**
 * Action ids for SearchResultClickListener; other listeners in this file pass the literals 0, 1
 * and 3 directly.
 */
private const val ID_BT_GOTO = 1
private const val ID_BT_SAVE = 2
private const val ID_BT_CLOSE = 4
