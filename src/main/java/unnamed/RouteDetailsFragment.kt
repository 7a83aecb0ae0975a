/*
 * Shows one stored route, chosen by a single id in the "routeIds" argument, with its name,
 * description, distance, estimated times, elevation profile and a small map preview, and lets the
 * user edit, share, export, delete, start or replay it. onCreateView binds the views and launches
 * a coroutine that runs RouteDetailsLoader. It then reads the route, its points, its contour and
 * its instructions from RouteDatabase on the IO dispatcher, filling route, waypoints and
 * pointList, which the menu actions and the elevation profile later read. Name and description
 * edits come back through onDialogResult, and typed speeds are checked by validateInput; both are
 * keyed by the clicked row's index. The replay state walkEnabled, walkPaused and walkExpanded is
 * shared by the play, collapse and seek handlers, while onResume creates the walkTimer handle and
 * onPause unbinds it.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import android.widget.ViewSwitcher

import androidx.fragment.app.Fragment

import com.miberen.germany.R
import com.miberen.mapapp.ETAInfo
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.route.RouteInstructionsListFragmentActivity
import com.miberen.mapapp.ui.ElevationProfileView
import com.miberen.mapapp.ui.MultiplyButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Objects

/**
 * Acts as the click listener for the label rows and as the DialogResultListener for the edit
 * dialogs, and is set as the map preview's positionOverlay in onCreateView. Its lateinit views are
 * usable only after onCreateView has run.
 */
class RouteDetailsFragment : Fragment(), View.OnClickListener, DialogResultListener, PositionOverlay {

    lateinit var rootView: View
    lateinit var tvName: TextView
    lateinit var tvDesc: TextView
    lateinit var tvRouteProfile: TextView
    lateinit var tvInstructionsCount: TextView
    lateinit var tvDist: TextView
    lateinit var tvPoints: TextView
    lateinit var tvStartCoord: TextView
    lateinit var tvEndCoord: TextView
    private lateinit var viewSwitcherEstimatedTimes: ViewSwitcher
    private lateinit var tvLabelEt0: TextView
    private lateinit var tvEt0: TextView
    private lateinit var tvLabelEt1: TextView
    private lateinit var tvEt1: TextView
    private lateinit var tvLabelEt2: TextView
    private lateinit var tvEt2: TextView
    private lateinit var tvRouteTimeEstimated: TextView

    private lateinit var tvElevGainLoss: TextView
    private lateinit var tvAltMinMax: TextView
    private lateinit var tvAltDataSource: TextView

    lateinit var viewflipperElevProfile: ViewFlipper
    /**
     * Holds the last profile passed to showElevationData and is null until then.
     * onPrepareOptionsMenu hides the fetch item once this holds data.
     */
    private var elevationData: ElevationData? = null

    lateinit var elevView: ElevationProfileView
    private lateinit var elevContainer: View
    lateinit var tvXyScale: TextView

    lateinit var mapPreviewFrag: TileMapPreviewFragment
    lateinit var mapContainer: View

    /**
     * Comes from the single-element "routeIds" argument. It stays 0 when that argument is missing
     * or holds another count, and the map tap and the instructions intent then pass 0.
     */
    var routeId: Long = 0
    /**
     * Set in the load coroutine after RouteDetailsLoader has run. While it is null, the share,
     * export, start and fetch actions do nothing.
     */
    @JvmField var route: GpsTrackPoint? = null
    /**
     * Holds the route's stored points. They are drawn when there is no contour, and
     * MI_PRINT_LENGTH measures them.
     */
    var waypoints: ArrayList<AGeoPoint>? = null
    /**
     * Holds the points that were drawn (the contour, else waypoints) and is filled only when that
     * list is not empty. loadRoutePoints instead sets it to the contour or to null.
     * fetchElevationProfile builds a profile from it when none is stored.
     */
    var pointList: ArrayList<AGeoPoint>? = null

    @JvmField var lastDistance: Double = 0.0
    private var walkTimer: ServiceBindingHandle? = null
    @JvmField var walkStateHolder: GeoPath? = null
    @JvmField var walkOverlay: MarkerOverlay? = null
    /**
     * walkExpanded follows the collapse/expand button. walkEnabled and walkPaused together decide
     * the play button's selected state and whether a tap on it starts or pauses the walk.
     */
    @JvmField var walkExpanded = false
    @JvmField var walkPaused = false
    @JvmField var walkFlag = false
    @JvmField var walkEnabled = false
    @JvmField val walkStateObj = InterpolatedPoint()
    lateinit var tvDistanceWalk: TextView
    private lateinit var btCollapseExpandWalk: ImageButton
    private lateinit var btPlayWalk: ImageButton
    lateinit var btPlaySpeedMultiply: MultiplyButton
    lateinit var seekbarWalk: SeekBar
    private lateinit var walkContainer: View

    lateinit var routeManager: RouteDatabase

    lateinit var unitFormatter: CoordConverter
    private lateinit var routeStore: DateFormats

    /**
     * Maps each clickable parent row to its VW_ or LBL_ index. onClick looks the clicked row up
     * here, and the same index becomes the dialog's request code.
     */
    private val viewIndexMap = HashMap<View, Int>()

    /**
     * When set, stopWalk removes its queued messages with what 0.
     */
    @JvmField var pendingTask: MapMessageHandler? = null
    /**
     * Updated by updateElevationChart and made visible by toggleWalk only while the walk panel is
     * expanded. While it is null, both skip it.
     */
    private var elevationChart: AxisState? = null

    /**
     * Makes the whole parent row the click target, with the TextView stored as the row's tag, so a
     * tap anywhere on the row reaches onClick. The parent must be a View, as the cast requires.
     */
    private fun bindClickableLabel(v: TextView, viewIndex: Int) {
        (v.parent as View).apply {
            tag = v
            setOnClickListener(this@RouteDetailsFragment)
            viewIndexMap.put(this, viewIndex)
        }
    }

    /**
     * Selected is true while no walk is enabled or the walk is paused. For example, enabled and
     * not paused gives false.
     */
    fun updatePlayButton() {
        btPlayWalk.isSelected = !walkEnabled || walkPaused
    }

    /**
     * Stops the walk's ticks the way a pause in MapMessageHandler does. SeekBarChangeHandler calls
     * it when the walk position is dragged.
     */
    fun stopWalk() {
        pendingTask?.removeMessages(0)
        walkEnabled = false
        updatePlayButton()
        // Lets the screen sleep again once the walk has stopped. The flag is set on the root view.
        rootView.keepScreenOn = false
    }

    /**
     * Does nothing until route is loaded. It flips the profile area to child 0 at once. On IO it
     * then reads the stored profile, or builds one from pointList (an empty list when null), and
     * gives the result to showElevationData on the main thread, which flips to child 1.
     */
    fun fetchElevationProfile() {
        route?.let {
            viewflipperElevProfile.displayedChild = 0
            val manager = DatabaseHolder.instanceHolder.getInstance(requireContext())
            val id = it.id
            // The scope is created fresh and not tied to the fragment, so showElevationData itself
            // returns when the fragment has no context left.
            CoroutineScope(Dispatchers.Main).launch {
                // The stored profile of the route (type 2, whole route), else the one its points
                // give.
                val ed = withContext(Dispatchers.IO) {
                    manager.loadElevationData(2, -1, id) ?: ElevationData().apply { add(pointList.orEmpty()) }
                }
                showElevationData(this@RouteDetailsFragment, ed)
            }
        }
    }

    /**
     * Flips walkExpanded. Collapsing pauses the walk and fades the panel out; expanding fades the
     * panel in and centers the preview on the walk marker. Afterwards the marker's info text and
     * the chart follow walkExpanded in both cases.
     */
    fun toggleWalk() {
        walkExpanded = !walkExpanded
        updatePlayButton()
        btCollapseExpandWalk.isSelected = walkExpanded
        if (!walkExpanded) {
            // Collapsing always pauses, so the walk cannot keep advancing while its controls are
            // hidden.
            walkPaused = true
            updatePlayButton()
            val activity = activity
            val target = walkContainer
            if (null != activity) {
                if (target.visibility != View.GONE) {
                    // A panel that is not currently shown is hidden at once without an animation.
                    if (!target.isShown) {
                        target.visibility = View.GONE
                    } else {
                        val tag = target.tag
                        // The "inFadeOut" tag marks a fade that is already running, so a quick
                        // second collapse does not start it again.
                        if (tag == null || tag != "inFadeOut") {
                            target.tag = "inFadeOut"
                            AnimationUtils.loadAnimation(activity, R.anim.fade_out).apply {
                                setAnimationListener(FadeOutListener(target, 1))
                                target.startAnimation(this)
                            }
                        }
                    }
                }
            }
        } else {
            val activity = activity
            val target = walkContainer
            if (null != activity) {
                // Fades in only a panel that is not visible yet. Visibility is set just after the
                // animation starts, so the panel is drawn while it fades.
                if (target.visibility != View.VISIBLE) {
                    AnimationUtils.loadAnimation(activity, R.anim.fade_in).apply {
                        target.startAnimation(this)
                        target.visibility = View.VISIBLE
                    }
                }
            }

            mapPreviewFrag.getMapView().apply {
                // Falls back to zoom 12 when the map view has no tiled layer.
                val currZoom = tiledMapLayer?.maxZoomLevel ?: 12
                hasTile(currZoom)

                // Without a walk marker, the map keeps its current center.
                walkOverlay?.also {
                    setMapCenter(it.position)
                }
            }
        }
        // Runs for both directions: the marker text, the redraw and the chart visibility all
        // follow the new walkExpanded.
        walkOverlay?.showInfoText = walkExpanded
        mapPreviewFrag.invalidateMap()
        elevationChart?.visible = walkExpanded
    }

    // default speeds, rounded to whole numbers
    private var speedEt0Kmh = Math.pow(10.0, 0.0).let { Math.rint(1.3888888359069824 * it) / it }
    /**
     * Since 10^0 is 1, each default is rint(x * 1) / 1. Thus 1.3888… gives 1.0, 4.1666… gives 4.0
     * and 8.3333… gives 8.0.
     */
    private var speedEt1Kmh = Math.pow(10.0, 0.0).let { Math.rint(4.166666507720947 * it) / it }
    private var speedEt2Kmh = Math.pow(10.0, 0.0).let { Math.rint(8.333333015441895 * it) / it }
    /**
     * Holds the activity's private preferences, kept only when an activity exists at onCreate.
     * While it is null, saveSpeed writes nothing.
     */
    private var prefs: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // routeStore, unitFormatter and routeManager are set here, before onCreateView, whose load
        // coroutine and menu actions use routeManager.
        val ctx = requireContext()
        routeStore = DateFormats(ctx)
        unitFormatter = getCoordConverter(ctx)
        routeManager = RouteDatabase.getInstance(ctx)

        // .. saved state preferences
        activity?.getPreferences(Activity.MODE_PRIVATE)?.apply {
            // The speeds are stored under "speed0", "speed1" and "speed2". The "inited" flag
            // chooses between writing the current values and reading the stored ones back into the
            // three fields.
            if (getBoolean("inited", false)) {
                edit().apply {
                    putFloat("speed0", speedEt0Kmh.toFloat())
                    putFloat("speed1", speedEt1Kmh.toFloat())
                    putFloat("speed2", speedEt2Kmh.toFloat())
                    putBoolean("inited", true)
                    apply()
                }
            } else {
                speedEt0Kmh = getFloat("speed0", speedEt0Kmh.toFloat()).toDouble()
                speedEt1Kmh = getFloat("speed1", speedEt1Kmh.toFloat()).toDouble()
                speedEt2Kmh = getFloat("speed2", speedEt2Kmh.toFloat()).toDouble()
            }
        }?.apply {
            // Reached only when the activity exists, because the preceding apply returns the
            // preferences object or null. The object is kept for saveSpeed.
            prefs = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frag_route_details, container, false)

        rootView = v.findViewById(R.id.root)
        tvName = v.findViewById(R.id.tv_name)
        // Name, description and the three speed labels become clickable rows. The index passed
        // here is what onClick, onDialogResult and validateInput later receive as the request
        // code.
        bindClickableLabel(tvName, VW_NAME)
        tvDesc = v.findViewById(R.id.tv_desc)
        bindClickableLabel(tvDesc, VW_DESC)

        tvRouteProfile = v.findViewById(R.id.tv_route_profile)
        tvInstructionsCount = v.findViewById(R.id.tv_instructions_count)

        tvDist = v.findViewById(R.id.tv_dist)

        tvPoints = v.findViewById(R.id.tv_points)

        tvStartCoord = v.findViewById(R.id.tv_start_coord)
        tvEndCoord = v.findViewById(R.id.tv_end_coord)

        viewSwitcherEstimatedTimes = v.findViewById(R.id.viewswitcher_estimated_times)
        tvLabelEt0 = v.findViewById(R.id.tv_label_et0)
        bindClickableLabel(tvLabelEt0, LBL_ET_0)
        tvEt0 = v.findViewById(R.id.tv_et0)
        tvLabelEt1 = v.findViewById(R.id.tv_label_et1)
        bindClickableLabel(tvLabelEt1, LBL_ET_1)
        tvEt1 = v.findViewById(R.id.tv_et1)
        tvLabelEt2 = v.findViewById(R.id.tv_label_et2)
        bindClickableLabel(tvLabelEt2, LBL_ET_2)
        tvEt2 = v.findViewById(R.id.tv_et2)

        tvRouteTimeEstimated = v.findViewById(R.id.tv_route_time_estimated)

        tvElevGainLoss = v.findViewById(R.id.tv_elev_gain_loss)
        tvAltMinMax = v.findViewById(R.id.tv_alt_min_max)
        tvAltDataSource = v.findViewById(R.id.tv_datasource)
        viewflipperElevProfile = v.findViewById(R.id.viewflipper_elev_profile)
        elevView = v.findViewById(R.id.elev_profile)
        elevContainer = v.findViewById(R.id.elev_container)
        tvXyScale = v.findViewById(R.id.tv_xy_scale)

        // -- fullscreen view button
        v.findViewById<View>(R.id.bt_fullscreen).visibility = View.GONE

        // -- map
        val ctx: Context = requireContext()
        mapContainer = v.findViewById(R.id.map_container)
        // The preview is a child fragment declared in the layout under R.id.map.
        mapPreviewFrag = childFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment
        // Applies the state built from 0.0, 0.0 and 0 when createPreviewState returns one. The
        // route load later replaces the view with the drawn track.
        TileMapPreviewFragment.createPreviewState(ctx, 0.0, 0.0, 0)?.apply {
            mapPreviewFrag.applyPreviewState(ctx, this)
        }
        mapPreviewFrag.positionOverlay = this
        mapPreviewFrag.setMapToggleVisible(resources.getBoolean(R.bool.showLayerToggleInDetails))

        // -- elevation profile fetch button
        v.findViewById<Button>(R.id.bt_fetch_elev_profile).setOnClickListener {
            fetchElevationProfile()
        }

        // -- walk elements
        tvDistanceWalk = v.findViewById(R.id.tv_distance_walk)
        btCollapseExpandWalk = v.findViewById(R.id.bt_expand_collapse_walk)
        // Stays hidden until showElevationData finds that the route carries time data.
        btCollapseExpandWalk.visibility = View.GONE
        btCollapseExpandWalk.setOnClickListener {
            toggleWalk()
        }
        btPlayWalk = v.findViewById(R.id.bt_play_walk)
        // Starts selected, which matches updatePlayButton's result for a walk that is not yet
        // enabled.
        btPlayWalk.isSelected = true
        btPlayWalk.setOnClickListener {
            // A tap while stopped or paused starts or resumes the walk, creating walkTimer if none
            // exists. A tap while running only sets walkPaused and leaves walkEnabled true.
            if (!walkEnabled || walkPaused) {
                walkEnabled = true
                walkPaused = false
                if (null == walkTimer) walkTimer = ServiceBindingHandle(requireContext(), null)
            } else {
                walkPaused = true
            }
            updatePlayButton()
        }

        btPlaySpeedMultiply = v.findViewById(R.id.bt_play_speed_multiply)
        btPlaySpeedMultiply.multiplyFactor = 4

        walkContainer = v.findViewById(R.id.container_expand_collapse_walk)
        walkContainer.visibility = if (walkExpanded) View.VISIBLE else View.GONE
        seekbarWalk = v.findViewById(R.id.seekbar_walk)
        seekbarWalk.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 1))

        val args = arguments
        // A route is loaded only when the array holds exactly one id. A missing key, a null array
        // or several ids leave routeId at 0, and nothing is loaded.
        if (null != args && args.containsKey("routeIds")) {
            args.getLongArray("routeIds")?.takeIf { it.size == 1 }?.get(0)?.apply {
                routeId = this@apply
                CoroutineScope(Dispatchers.Main).launch {
                    // Name, description, distance, times, points, start and end first (the loader).
                    RouteDetailsLoader(this@RouteDetailsFragment, routeId).load()
                    withContext(Dispatchers.IO) {
                        // The route record is read on the IO dispatcher after load() has returned.
                        // A null result skips everything below, so points, contour and the map
                        // stay unset.
                        routeManager.getRoute(routeId)
                    }?.also {
                        route = it
                        // Rebuilding the menu lets onPrepareOptionsMenu see the loaded route and
                        // show the fetch item.
                        activity?.invalidateOptionsMenu()
                        // The points are stored first: a route without a contour is drawn from
                        // them.
                        withContext(Dispatchers.IO) { routeManager.getRoutePoints(routeId) as List<AGeoPoint>? }?.also { res ->
                            waypoints = ArrayList(res)
                        }
                        // The map and the profile labels are filled only when the track yields at
                        // least one point.
                        // The contour (the detailed points, with altitudes) where the route has
                        // one, else its points.
                        (withContext(Dispatchers.IO) { routeManager.getContour(routeId) as List<AGeoPoint>? } ?: waypoints)?.also { trackCoords ->
                            trackCoords.takeIf { pts -> pts.isNotEmpty() }?.also { pts ->
                                pointList = ArrayList(pts)

                                // The count is shown only when getInstructions returns a list;
                                // null leaves the label unchanged.
                                withContext(Dispatchers.IO) { routeManager.getInstructions(routeId)?.size }?.also { ic ->
                                    tvInstructionsCount.text = ic.toString()
                                }

                                // The route keeps its routing profile as given by the provider.
                                it.note?.takeIf { rp -> rp.isNotEmpty() }?.also { rp ->
                                    tvRouteProfile.text = rp
                                }

                                // When a tiled layer exists, hasTile is called with its lowest
                                // zoom before the route is drawn.
                                mapPreviewFrag.getMapView().apply {
                                    tiledMapLayer?.also { tml ->
                                        hasTile(tml.minZoomLevel)
                                    }

                                    // The route is drawn as one line, and the preview zooms to it.
                                    mapPreviewFrag.showRoute(GeoFeatureCollection().apply {
                                        // Each polyline takes the next value of
                                        // LocationProvider2.nextId as its id, and the track points
                                        // are added in list order.
                                        add(PolylineShape(context, LocationProvider2.nextId++, HighlightShapeStyle(context, 0)).apply {
                                            trackCoords.forEach { p -> addPoint(p) }
                                        })
                                    }, true)
                                }
                            }
                        }
                    }
                }
                // Runs right after launch, before the coroutine has loaded anything. The call made
                // once route is set repeats it with the route present.
                activity?.invalidateOptionsMenu()
            }
        }

        return v
    }

    override fun onResume() {
        super.onResume()

        // A new handle is made on every resume, and onPause unbinds it. Starting a route therefore
        // uses the handle of the current resume.
        walkTimer = ServiceBindingHandle(Objects.requireNonNull(requireContext()), null)
    }

    /**
     * Shows the fetch item only when route is loaded, the active network has one of the listed
     * transports, and no profile with data is held. For example, a loaded route on Wi-Fi with
     * elevationData null shows it; the same route after showElevationData with hasData hides it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(MI_FETCH_HEIGHT_DATA)?.apply {
            var enabled = false
            if (route != null) {
                val context = requireContext()
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // getNetworkCapabilities returns null when there is no active network, and that
                // case counts as offline.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val isConnected = capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
                if (isConnected) {
                    val ed = elevationData
                    if (ed == null || !ed.hasData) {
                        enabled = true
                    }
                }
            }
            isVisible = enabled
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Start, export and share go in the action bar when there is room. Fetch and delete always
        // stay in the overflow menu.
        menu.add(Menu.NONE, MI_START_ROUTE, Menu.NONE, R.string.start_route)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, MI_EXPORT_ROUTE, Menu.NONE, R.string.export)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, MI_SHARE_ROUTE, Menu.NONE, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, MI_FETCH_HEIGHT_DATA, Menu.NONE, R.string.fetch_height_data)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(Menu.NONE, MI_DELETE, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onPause() {
        super.onPause()

        // Releases the binding that onResume created.
        walkTimer?.unbindService2()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Share and export open the same dialog for this route's id, and export adds
            // "export_only". Before route is loaded, both do nothing but still report the item as
            // handled.
            MI_SHARE_ROUTE -> {
                route?.also {
                    val act = requireActivity()
                    val dialog = ShareDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putInt("dbItemType", 3)
                        putLongArray("dbItemIDs", longArrayOf(it.id))
                    }
                    DialogUtils.showDialog(act, dialog, "dialog")
                }
                true
            }
            MI_EXPORT_ROUTE -> {
                route?.also {
                    val act = requireActivity()
                    val dialog = ShareDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putBoolean("export_only", true)
                        putInt("dbItemType", 3)
                        putLongArray("dbItemIDs", longArrayOf(it.id))
                    }
                    DialogUtils.showDialog(act, dialog, "dialog")
                }
                true
            }
            MI_START_ROUTE -> {
                route?.also {
                    val id = it.id
                    // Tracking starts only when walkTimer exists and its listener is non-null.
                    // UiActionCallback receives the route id.
                    walkTimer?.also { timer ->
                        (timer.listener as TrackingBinder?)?.also { b ->
                            LocationUtils.startTrackingWithCallback(requireActivity(), b, false, id, UiActionCallback(this, id, 2) as (RouteResult) -> Unit)
                        }
                    }
                }

                true
            }
            MI_FETCH_HEIGHT_DATA -> {
                fetchElevationProfile()
                true
            }

            MI_PRINT_LENGTH -> {
                // Shows the length of waypoints, or of an empty list before they load, as a
                // distance in a long toast.
                Toast.makeText(
                    context,
                    DistanceFormatter.formatDistance(GeoConstants.pathLength(waypoints.orEmpty()), false, null)
                        .format(requireContext(), FormatStyle2.NORMAL),
                    Toast.LENGTH_LONG
                ).show()
                true
            }
            MI_TOGGLE_DESC_VIS -> {
                // The row around tvDesc is faded rather than the TextView. It uses the same
                // fade-in and fade-out steps as the walk panel in toggleWalk.
                val tv = tvDesc.parent as View
                if (tv.visibility == View.VISIBLE) {
                    val activity = context
                    val target = tv
                    if (null != activity) {
                        if (target.visibility != View.GONE) {
                            if (!target.isShown) {
                                target.visibility = View.GONE
                            } else {
                                val tag = target.tag
                                if (tag == null || tag != "inFadeOut") {
                                    target.tag = "inFadeOut"
                                    val animation =
                                        AnimationUtils.loadAnimation(activity, R.anim.fade_out)
                                    animation.setAnimationListener(FadeOutListener(target, 1))
                                    target.startAnimation(animation)
                                }
                            }
                        }
                    }
                } else {
                    val activity = context
                    val target = tv
                    if (null != activity && target.visibility != View.VISIBLE) {
                        AnimationUtils.loadAnimation(activity, R.anim.fade_in).apply {
                            target.startAnimation(this)
                            target.visibility = View.VISIBLE
                        }
                    }
                }
                true
            }
            MI_SHOW_START_POINT -> {
                // With no route, the id -1 is passed. When the database returns no start point,
                // nothing is shown.
                val id = route?.id ?: -1L
                routeManager.getStartPoint(id)?.also { point ->
                    showPointDetails(this, point)
                }
                true
            }
            MI_DELETE -> {
                // Asks for confirmation first. The answer reaches onActivityResult with request
                // code MI_DELETE (9) through setTargetFragment.
                AlertDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", this@RouteDetailsFragment.getString(R.string.delete))
                        putString("msg", this@RouteDetailsFragment.getString(R.string.dlg_delete_confirm_msg))
                        putString("bt.pos.txt", this@RouteDetailsFragment.getString(R.string.delete))
                        putInt("action", MI_DELETE)
                    }
                }.also {
                    it.setTargetFragment(this, MI_DELETE)
                    DialogUtils.createGenericAlertDialog(this, it)
                }
                true
            }
            MI_INSTRUCTIONS -> {
                // Opens the instruction list for routeId, which is 0 when no single id was given.
                Intent(requireContext(), RouteInstructionsListFragmentActivity::class.java).apply {
                    putExtra("route_id", routeId)
                }.also {
                    startActivity(it)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The confirmed delete (MI_DELETE): the route is deleted (DistributionFetcher kind 15) and the
     * screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only when hosted by P2PRouteDetailsFragmentActivity; in any other activity the
        // result is ignored.
        val act = activity as? P2PRouteDetailsFragmentActivity ?: return
        // Any other request code, or a result other than RESULT_OK, is ignored.
        if (requestCode == MI_DELETE && resultCode == Activity.RESULT_OK) CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { DistributionFetcher(routeManager, act, 15).invoke(this) }
            // finish runs only after the IO deletion has returned, because withContext suspends
            // until then.
            act.finish()
        }
    }

    /**
     * A confirmed single tap opens the map activity that the app specifics name, for this route's
     * id. FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it is already on top. The tap is
     * always reported as consumed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val activity = activity
        val i = Intent(activity, (ServiceLocator.getAppSpecifics(requireContext()) as GermanyMapAppSpecifics).mapActivity)
        i.action = Intent.ACTION_VIEW
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        i.putExtra("com.miberen.view.what", "com.miberen.view.route")
        i.putExtra("routeIds", longArrayOf(routeId))
        startActivity(i)
        return true
    }

    companion object {
        private const val MI_EXPORT_ROUTE = 2
        private const val MI_SHARE_ROUTE = 3
        private const val MI_DELETE = 9
        private const val MI_SHOW_START_POINT = 7
        private const val MI_START_ROUTE = 1
        private const val MI_PRINT_LENGTH = 5
        private const val MI_TOGGLE_DESC_VIS = 6
        private const val MI_FETCH_HEIGHT_DATA = 4
        private const val MI_INSTRUCTIONS = 10
        private const val VW_NAME = 0
        private const val VW_DESC = 1
        private const val LBL_ET_0 = 2
        private const val LBL_ET_1 = 3
        private const val LBL_ET_2 = 4
        /**
         * The request codes equal the row indices: REQ_CODE_NAME and REQ_CODE_DESC match VW_NAME
         * and VW_DESC, and each REQ_CODE_SPEED matches its LBL_ET. A dialog's result code
         * therefore identifies the row that opened it.
         */
        private const val REQ_CODE_NAME = 0
        private const val REQ_CODE_DESC = 1
        private const val REQ_CODE_SPEED0 = LBL_ET_0
        private const val REQ_CODE_SPEED1 = LBL_ET_1
        private const val REQ_CODE_SPEED2 = LBL_ET_2

        /**
         * Hides the row that holds the label, not the label itself.
         */
        fun hideParentView(tv: TextView) {
            (tv.parent as View).visibility = View.GONE
        }

        /**
         * Does nothing without a walk marker. The altitude line is added only when the
         * interpolated point has an altitude; it follows a newline and reads the altitude label,
         * ": " and the formatted value.
         */
        @JvmStatic fun appendAltitudeText(fragment: RouteDetailsFragment, interp: InterpolatedPoint, text: String) {
            fragment.walkOverlay?.apply {
                val sb = StringBuilder(text)
                if (interp.hasAltitude) {
                    sb.append("\n")
                    sb.append(fragment.getString(R.string.altitude))
                    sb.append(": ")
                    sb.append(DistanceFormatter.formatElevation(interp.altitude, null))
                }
                setInfoText(sb.toString())
            }
        }

        /**
         * Skips when the fragment is detached or has no chart. Otherwise it passes the chart the
         * formatted altitude, thresholdXred and the altitude as a float, then invalidates elevView
         * so the chart redraws.
         */
        @JvmStatic fun updateElevationChart(fragment: RouteDetailsFragment, thresholdXred: Float, interp: InterpolatedPoint) {
            fragment.context?.also { ctx ->
                fragment.elevationChart?.also { ec ->
                    val alt = interp.altitude

                    ec.update(DistanceFormatter.formatElevation(alt, null).format(ctx, FormatStyle2.NORMAL), thresholdXred, alt.toFloat())
                    fragment.elevView.invalidate()
                }
            }
        }

        /**
         * Opens the point dialog with the point stored as the "gpoint" parcelable.
         */
        fun showPointDetails(fragment: RouteDetailsFragment, gp: AGeoPoint) {
            DialogUtils.createGenericAlertDialog(fragment, GenericGeoPointDlgFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("gpoint", gp)
                }
            })
        }

        /**
         * Returns with nothing stored when the fragment has no context. Otherwise it keeps the
         * profile for onPrepareOptionsMenu, fills the min/max and gain/loss labels as "a / b",
         * hands the profile to elevView, flips to child 1 and updates the times. It therefore
         * needs onCreateView to have run.
         */
        fun showElevationData(fragment: RouteDetailsFragment, edClone: ElevationData) {
            val ctx = fragment.context ?: return

            fragment.elevationData = edClone
            fragment.tvAltMinMax.text =
                "${DistanceFormatter.formatElevation(edClone.minElevation, null)} / ${DistanceFormatter.formatElevation(edClone.maxElevation, null)}"
            fragment.tvElevGainLoss.text =
                "${DistanceFormatter.formatElevation(edClone.gain, null)} / ${DistanceFormatter.formatElevation(edClone.loss, null)}"
            fragment.elevView.setElevationData(edClone, CallbackAdapter(fragment, 11))
            fragment.tvAltDataSource.visibility = View.VISIBLE
            fragment.viewflipperElevProfile.displayedChild = 1

            fragment.elevContainer.visibility = View.VISIBLE

            // The walk toggle appears only when the route carries time data; a null route hides
            // it.
            fragment.btCollapseExpandWalk.visibility = if (fragment.route?.hasTime == true) View.VISIBLE else View.GONE

            fragment.updateEstimatedTimes(fragment.route)
        }
    }

    /**
     * Looks the clicked row up in viewIndexMap; an unknown view gives -1 and matches no branch.
     * Name and description open the edit dialog, and route must already be loaded. Speed labels
     * open a text dialog prefilled with that row's speed. In both cases the row index is the
     * request code.
     */
    override fun onClick(v: View) {
        val viewIndex = viewIndexMap[v] ?: -1
        if (viewIndex in arrayOf(VW_NAME, VW_DESC)) {
            val route = route!!
            val target = viewIndex == VW_DESC
            // The last argument is 1 for the description row and 0 for the name row.
            AddressUtils.createEditDialog(requireContext(), route, viewIndex, if (target) 1 else 0).apply {
                setTargetFragment(this@RouteDetailsFragment, viewIndex)
            }.also {
                DialogUtils.createGenericAlertDialog(this, it)
            }
        } else if (viewIndex in arrayOf(LBL_ET_0, LBL_ET_1, LBL_ET_2)) {
            val value = when (viewIndex) {
                LBL_ET_0 -> speedEt0Kmh
                LBL_ET_1 -> speedEt1Kmh
                LBL_ET_2 -> speedEt2Kmh
                else -> 1.0
            }

            val hint = getString(R.string.label_speed)
            EditTextDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("name.hint", hint)
                    // Prefills the dialog with the value part of the current speed as formatted by
                    // UnitFormat.
                    putString("name.sug", UnitFormat.formatSpeed(value, false, false, null).value)
                }
            }.also {
                it.setTargetFragment(this, viewIndex)
            }.also {
                DialogUtils.createGenericAlertDialog(this, it)
            }
        }
    }

    // validates a speed entered in km/h and stores it in m/s
    fun validateInput(requestCode: Int, editText: EditText, text: String): Boolean {
        // Blank text, text that does not parse as a double, and values of zero or less each set an
        // error on the field and return false.
        if (text.isBlank()) {
            editText.error = getString(R.string.no_data)
            return false
        }
        val entered = try {
            editText.text.toString().toDouble()
        } catch (e: NumberFormatException) {
            editText.error = e.localizedMessage
            return false
        }
        if (entered <= 0.0) {
            editText.error = getString(R.string.err_out_of_range)
            return false
        }
        // For example, entering 18 gives 18 * 10 / 36 = 5.0. The row's speed is compared with that
        // value and replaced by it.
        val kmh = ((entered * 10.0) / 36.0)
        // Request codes other than the three speed codes pass the checks and return true without
        // storing anything. An unchanged value is neither redrawn nor saved.
        when (requestCode) {
            REQ_CODE_SPEED0 -> if (kmh != speedEt0Kmh) {
                speedEt0Kmh = kmh
                updateEtValues(tvLabelEt0, tvEt0)
                saveSpeed("speed0", kmh)
            }
            REQ_CODE_SPEED1 -> if (kmh != speedEt1Kmh) {
                speedEt1Kmh = kmh
                updateEtValues(tvLabelEt1, tvEt1)
                saveSpeed("speed1", kmh)
            }
            REQ_CODE_SPEED2 -> if (kmh != speedEt2Kmh) {
                speedEt2Kmh = kmh
                updateEtValues(tvLabelEt2, tvEt2)
                saveSpeed("speed2", kmh)
            }
        }
        return true
    }

    private fun saveSpeed(key: String, speedKmh: Double) {
        // Nothing is written while prefs is null. apply stores the value without waiting for the
        // disk write.
        prefs?.also { p ->
            p.edit()?.also { e ->
                e.putFloat(key, speedKmh.toFloat())
            }?.also { e ->
                e.apply()
            }
        }
    }

    /**
     * Reused by every updateEtValues call; each call overwrites its fields before the duration is
     * read back.
     */
    private val etInfo = ETAInfo()

    /**
     * Chooses the speed by which label is passed; any other view gets 1.0. Needs route to be set,
     * as route!! requires. The label becomes "ET " plus the formatted speed, and target shows the
     * formatted duration.
     */
    private fun updateEtValues(child: TextView, target: TextView) {
        val ctx = context ?: return

        val speedKmh = when (child) {
            tvLabelEt0 -> speedEt0Kmh
            tvLabelEt1 -> speedEt1Kmh
            tvLabelEt2 -> speedEt2Kmh
            else -> 1.0
        }

        val distance = route!!.distance
        run {
            // For example, distance 12000 and speed 4.0 give (12000 / 4.0) * 1000 = 3000000. That
            // value is stored as durationSeconds and then formatted.
            val timeMs = ((distance / speedKmh) * 1000.0).toLong()
            etInfo.distanceMeters = distance.toLong()
            etInfo.durationSeconds = timeMs
            etInfo.accuracy = Accuracy.NORMAL
            etInfo.speedMode = SpeedMode.SpeedAvg
        }

        arrayOf("ET ", UnitFormat.formatSpeed(speedKmh, false, false, null).format(ctx, FormatStyle2.NORMAL)).apply {
            joinToString(separator = "") { it.toString() }.apply {
                child.text = this
            }
        }

        target.text = DistanceFormatter.formatDuration(etInfo.durationSeconds)
    }

    /**
     * A route with a positive endTime shows that value as the duration and switches to child 1.
     * Otherwise the three estimates are filled and the switcher keeps its child. A null route
     * changes nothing.
     */
    fun updateEstimatedTimes(route: GpsTrackPoint?) {
        route ?: return

        route.endTime.takeIf { it > 0L }?.also {
            tvRouteTimeEstimated.text = DistanceFormatter.formatDuration(it)
            viewSwitcherEstimatedTimes.displayedChild = 1
        } ?: run {
            updateEtValues(tvLabelEt0, tvEt0)
            updateEtValues(tvLabelEt1, tvEt1)
            updateEtValues(tvLabelEt2, tvEt2)
        }
    }

    /**
     * The number of the route's stored instructions (0 when it has none). Runs on a background
     * thread.
     */
    fun loadInstructionCount(routeId: Long): Int = routeManager.getInstructions(routeId)?.size ?: 0

    /**
     * Loads the route's points into waypoints and its contour (null when it has none) into
     * pointList, and returns the box around the points (null without points). Runs on a
     * background thread.
     */
    fun loadRoutePoints(routeId: Long, route: GpsTrackPoint): BBox84? {
        (routeManager.getRoutePoints(routeId) as List<AGeoPoint>?)?.also { res ->
            waypoints = ArrayList(res)
        }
        pointList = (routeManager.getContour(routeId) as List<AGeoPoint>?)?.let { ArrayList(it) }
        // The box comes from the database's bounds for the id, not from the lists just loaded.
        return routeManager.getBounds(longArrayOf(routeId))
    }

    override fun onDialogResult(requestCode: Int, texts: Array<String>, extras: Bundle) {
        // Only the name and description codes (0 and 1) are handled here; the speed dialogs go
        // through validateInput instead.
        if (requestCode != REQ_CODE_NAME && requestCode != REQ_CODE_DESC) return

        CoroutineScope(Dispatchers.Main).launch {
            // An empty result array leaves both the database and the views unchanged.
            // The edit dialog gives back the name and the description, whichever row was clicked.
            val text = texts.firstOrNull() ?: return@launch
            val desc = texts.getOrNull(1)
            withContext(Dispatchers.IO) {
                // Both columns are always written together, so a missing second text stores null
                // as the description.
                routeManager.updateRouteValues(routeId, ContentValues().apply { put("name", text); put("desc", desc) })
            }
            // The labels are updated only after the database write on IO has finished.
            tvName.text = text
            // A null desc shows as empty text.
            tvDesc.text = desc
        }
    }
}
