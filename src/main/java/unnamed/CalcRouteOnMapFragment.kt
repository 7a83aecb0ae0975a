package unnamed

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.miberen.germany.BuildConfig
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.ElevationProfileView
import com.miberen.mapapp.view.ExpandableTitledLinearLayout
import com.miberen.mapapp.view.WideSeekbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.LinearProgressIndicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment to calculate a route on the map.
 */
class CalcRouteOnMapFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var containerProgress: LinearLayout
    private lateinit var containerError: LinearLayout
    private lateinit var errorMessageView: TextView

    private lateinit var roundTripDistanceSeekbar: WideSeekbar
    private lateinit var inverseButton: ImageButton
    private lateinit var routeTypesButtons: ActionCallbackHandler
    private lateinit var routeAlternativesButtons: ActionCallbackHandler

    private lateinit var expandableSurfaceView: ExpandableTitledLinearLayout
    private lateinit var expandableRoadClassesView: ExpandableTitledLinearLayout
    private lateinit var expandableInstructionsView: ExpandableTitledLinearLayout

    private lateinit var bottomSheetView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var moreButton: Button? = null

    val unitFormat = DistanceValue(null, null)

    private val viewModel: RouteProviderViewModel by activityViewModels()

    private lateinit var mapActivity: BaseMapActivity

    private var mapView: ScreenTileMapView2? = null
    private var mapController: RouteOverlay3? = null

    /**
     * Bounding box of the route the map is zoomed to.
     */
    private var initialBox: BBox84? = null

    private lateinit var elevationProfileView: ElevationProfileView
    private lateinit var elevXyScaleView: TextView
    private lateinit var elevMinView: TextView
    private lateinit var elevMaxView: TextView
    private lateinit var elevGainView: TextView
    private lateinit var elevLossView: TextView
    private lateinit var timeView: TextView
    private lateinit var distanceView: TextView
    private lateinit var startButton: Button

    /**
     * Builds the route title from the start and end names, or a generic route title.
     *
     * @return The route title.
     */
    private fun getRouteTitle(): String {
        // statusMessage holds the start point's name and detailsText the end point's name, as
        // onCreate sets them. If either is missing, the title comes from RouteDatabase, based on
        // the generic route string.
        val startName = viewModel.statusMessage.value
        val endName = viewModel.detailsText.value
        return if (startName != null && endName != null) {
            getString(R.string.from_0_to_1, startName, endName)
        } else {
            val dbHelper = RouteDatabase.getInstance(requireContext())
            dbHelper.uniqueName(getString(R.string.route))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.frag_calc_route_on_map_main, container, false)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(rootView.findViewById<RelativeLayout>(R.id.route_root_container))
        }

        this.rootView = rootView

        // Only phones in landscape lose the top input container. Devices with sw600dp, and any
        // device in portrait, keep it.
        if (!resources.getBoolean(R.bool.is_sw600dp_device) && resources.getBoolean(R.bool.landscape)) {
            rootView.findViewById<ViewGroup>(R.id.route_input_top_contsainer).visibility = View.GONE
        }

        // Close pops the back stack first. The activity finishes only when there was nothing to
        // pop.
        rootView.findViewById<View>(R.id.btClose).setOnClickListener {
            requireActivity().apply {
                supportFragmentManager.apply {
                    if (!popBackStackImmediate()) finish()
                }
            }
        }
        containerProgress = rootView.findViewById(R.id.container_progress)
        containerError = rootView.findViewById(R.id.container_error)
        errorMessageView = rootView.findViewById(R.id.tv_err_msg)
        rootView.findViewById<Button>(R.id.bt_error_ok).setOnClickListener {
            viewModel.errorState.value = null
        }
        // The request key passed to the dialog decides whether the result renames the start or the
        // end point (see showSuggestionDialog).
        rootView.findViewById<TextView>(R.id.tv_route_start).run {
            setOnClickListener {
                showSuggestionDialog(text?.toString(), ARG_START_POINT)
            }
            viewModel.statusMessage.observe(viewLifecycleOwner) { text = it as CharSequence? }
        }
        rootView.findViewById<TextView>(R.id.tv_route_end).run {
            setOnClickListener {
                showSuggestionDialog(viewModel.detailsText.value as String?, ARG_END_POINT)
            }
            viewModel.detailsText.observe(viewLifecycleOwner) { text = it as CharSequence? }
        }
        // The seekbar is shown only when routeReady, which onCreate sets when no end point was
        // given. The listener reads the roundTripDistanceSeekbar property, which is assigned only
        // after this apply returns, so it must not fire during setup.
        roundTripDistanceSeekbar = rootView.findViewById<WideSeekbar>(R.id.ws_roundtrip_distance).apply {
            if (viewModel.routeReady) {
                valueMapper = ValueMapperImpl(requireContext()).apply {
                    listener = { value ->
                        roundTripDistanceSeekbar.formatProgress(unitFormat, value).toString().let { str ->
                            roundTripDistanceSeekbar.valueLabel = str
                        }
                    }
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // The current seekbar progress is passed even when the seekbar is hidden.
        inverseButton = rootView.findViewById<ImageButton>(R.id.bt_route_inverse).apply {
            setOnClickListener {
                // swaps the two route points and recalculates the route
                viewModel.invert(roundTripDistanceSeekbar.progress.toDouble())
            }
        }

        routeTypesButtons = ActionCallbackHandler(rootView.findViewById<ViewGroup>(R.id.buttonContainerRouteTypes), 2)

        routeAlternativesButtons =
            ActionCallbackHandler(rootView.findViewById<ViewGroup>(R.id.buttonContainerRouteAlternatives), 2)

        val context = requireContext()
        // The host activity must be a BaseMapActivity, or this cast throws.
        mapActivity = (activity as BaseMapActivity)
        // The bottom sheet is inflated unattached and stays GONE until showBottomSheet. It lives
        // in the activity's bottom_sheet_root, not in this fragment's view.
        bottomSheetView = inflater.inflate(R.layout.frag_calc_route_on_map_bottomsheet, container, false).apply {
            visibility = View.GONE
        }
        distanceView = bottomSheetView.findViewById(R.id.tv_distance)
        timeView = bottomSheetView.findViewById(R.id.tv_time)
        // Start stays disabled until a route result arrives whose waysWithMissingData is 0.
        startButton = bottomSheetView.findViewById<Button>(R.id.btStart).apply {
            isEnabled = false

            setOnClickListener {
                mapActivity.apply {
                    val tilePath = getRouteTitle()
                    // Uses the controller's current route box, then the first stored box. If
                    // neither exists, the click does nothing.
                    val routeBox = mapController?.getRouteBBox() ?: initialBox ?: return@setOnClickListener

                    val cacheName = viewModel.getCachename(requireContext(), routeBox)
                    setupCacheOverlay(cacheName, tilePath, routeBox)
                }
            }
        }
        bottomSheetView.findViewById<Button>(R.id.bt_more).apply {
            setOnClickListener {
                PopupMenu(context, this).run {
                    // Menu ids missing from the inflated menu are skipped without error. Each
                    // listener returns true to consume the click.
                    fun bind(id: Int, onSelected: (MenuItem) -> Unit) {
                        menu.findItem(id)?.run {
                            setOnMenuItemClickListener { m ->
                                onSelected(m)
                                true
                            }
                        }
                    }

                    // Must run before bind, since bind looks the items up in this menu.
                    menuInflater.inflate(R.menu.route_calc_more, menu)

                    // Save and share use the first result, while route data uses the selected
                    // index. With no result, all three do nothing.
                    bind(R.id.menu_route_save) {
                        viewModel.routeResult.value?.firstOrNull()?.exportAsKML(requireContext(), getRouteTitle())
                    }
                    bind(R.id.menu_route_share) {
                        val ctx = requireContext()
                        viewModel.routeResult.value?.firstOrNull()
                            ?.exportKMLAndShare(ctx, getRouteTitle(), BuildConfig.APPLICATION_ID)
                    }
                    // The dialog opens only when formatCopyrightNotice returns a non-null text.
                    bind(R.id.menu_route_data) {
                        viewModel.getRouteItem(viewModel.selectedIndex.value)?.let { item ->
                            SimpleFormatter.formatCopyrightNotice(requireContext(), item.route.copyright)
                                ?.let { copyright ->
                                    DialogUtils.show(requireActivity(), TextViewDialogFragment().apply {
                                        arguments = Bundle().apply {
                                            putString("title", this@CalcRouteOnMapFragment.getString(R.string.route_data))
                                            putString("text", copyright)
                                        }
                                    }, "tvFrag")
                                }
                        }
                    }
                    // Acts as a toggle: if an instructions fragment was removed, nothing more
                    // happens; otherwise a new listing is shown.
                    bind(R.id.menu_route_hide_instructions) {
                        hideInstructions().run {
                            if (!this) {
                                showSafe(requireActivity(), FragRouteMetaDataListing(), "frag_instr")
                            }
                        }
                    }

                    show()
                }
            }
        }

        elevationProfileView = bottomSheetView.findViewById<ElevationProfileView>(R.id.elevView).apply {
            setXyScaleMax(10.0)
        }
        elevXyScaleView = bottomSheetView.findViewById(R.id.tvElevViewXYScale)
        elevMinView = bottomSheetView.findViewById(R.id.tvElevMin)
        elevMaxView = bottomSheetView.findViewById(R.id.tvElevMax)
        elevGainView = bottomSheetView.findViewById(R.id.tvElevGain)
        elevLossView = bottomSheetView.findViewById(R.id.tvElevLoss)

        expandableSurfaceView = bottomSheetView.findViewById(R.id.expandable_surface)
        // The table is built lazily on the first expansion, and only while the content is hidden
        // and empty and the item has surface data. Any other change hides the segments layer for
        // the current routes.
        expandableSurfaceView.setExpandedStateChangedListener { expandableView, expanded ->
            viewModel.routeResult.value?.let { routes ->
                val routeItem = expandableView.tag as RouteItem
                if (expanded && expandableView.contentView.visibility == View.GONE) {
                    if ((expandableView.contentView as GridLayout).childCount == 0) {
                        routeItem.surface?.run {
                            (expandableView.contentView as GridLayout).createTable(routeItem, unitFormat)
                        }
                    }
                } else {
                    (expandableView.contentView as GridLayout).hideSegmentsLayer(routes, routeItem)
                }
            }
        }
        expandableRoadClassesView = bottomSheetView.findViewById(R.id.expandable_road_classes)
        // Same lazy rule as the surface section, keyed on road-class data.
        expandableRoadClassesView.setExpandedStateChangedListener { expandableView, expanded ->
            viewModel.routeResult.value?.let { routes ->
                val routeItem = expandableView.tag as RouteItem
                if (expanded && expandableView.contentView.visibility == View.GONE) {
                    if ((expandableView.contentView as GridLayout).childCount == 0) {
                        routeItem.roadClasses?.run {
                            (expandableView.contentView as GridLayout).createTable(routeItem, unitFormat)
                        }
                    }
                } else {
                    (expandableView.contentView as GridLayout).hideSegmentsLayer(routes, routeItem)
                }
            }
        }
        expandableInstructionsView = bottomSheetView.findViewById(R.id.expandable_instructions)
        // Any existing "frag_instr" fragment is popped before a new one is shown under that tag,
        // so only one listing exists. Collapsing, or having no instructions, removes it.
        expandableInstructionsView.setExpandedStateChangedListener { expandableView, expanded ->
            viewModel.routeResult.value?.let {
                val routeItem = expandableView.tag as RouteItem
                if (expanded && routeItem.instructions != null) {
                    popFragmentByTag("frag_instr")
                    showSafe(
                        requireActivity(),
                        FragRouteMetaDataListing.newInstance(routeItem.instructions, routeItem.description),
                        "frag_instr"
                    )
                } else {
                    hideInstructions()
                }
            }
        }

        // If bottom_sheet_root is absent, bottomSheetBehavior stays uninitialized, and
        // showBottomSheet must not be called.
        mapActivity.findViewById<LinearLayout?>(R.id.bottom_sheet_root)?.apply {
            bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
                state = BottomSheetBehavior.STATE_HIDDEN
                peekHeight = this@CalcRouteOnMapFragment.resources.getDimensionPixelSize(R.dimen.dip96)
                this.isHideable = false
            }
            addView(bottomSheetView)

            // Only collapsed and expanded swap on tap; dragging or settling states are left alone.
            setOnClickListener {
                bottomSheetBehavior.apply {
                    if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        }

        viewModel.routeNames.observe(viewLifecycleOwner) { name ->
            when {
                // Blank names show the providers label; any other name, including the busy text,
                // is shown as is.
                (name as String?).isNullOrBlank() -> {
                    moreButton?.text = getString(R.string.route_providers)
                }

                name == getString(R.string.btn_busy) -> {
                    moreButton?.text = name
                }

                else -> {
                    moreButton?.text = name
                }
            }
        }

        val model = viewModel
        val provider = model.activeProvider
        // onCreateView runs after onCreate, so this message replaces the one onCreate set for a
        // missing provider.
        if (provider == null) {
            model.routeNames.value = "No route service available"
        } else {
            val application = model.getApplication<Application>()
            val applicationContext = application.applicationContext
            val features = FeatureManager.getInstance(applicationContext).getFeatureSet(application)
            // 32768: routing feature
            if (features.isFeatureEnabled(applicationContext, 32768)) {
                provider.initialize(model.getApplication<Application>().applicationContext, model::onProviderInitialized)
            } else {
                model.routeNames.value = "Routing feature not enabled"
            }
        }

        viewModel.routeResult.observe(viewLifecycleOwner) { results ->
            startButton.isEnabled = false

            rootView.findViewById<TextView?>(R.id.tv_route_alternatives)?.apply {
                val count = (results as List<*>?)?.size ?: 0
                // Only the single-route text is set here. The "n of m" text comes from the
                // selectedIndex observer.
                if (count <= 1) {
                    text = getString(R.string.route_alternative_count_single)
                }
            }

            // A null or empty result stops here, leaving the map and the panels as they were.
            val routeResult = results?.firstOrNull() ?: return@observe

            elevationProfileView.clear()

            // All three sections start hidden and are shown again only for data the route has.
            expandableSurfaceView.visibility = View.GONE
            expandableRoadClassesView.visibility = View.GONE
            expandableInstructionsView.visibility = View.GONE

            var nodeAdded = false

            // Without a map controller, nothing below runs and Start stays disabled.
            mapController?.let { ctrl ->
                ctrl.clearRouteBox()

                val route = routeResult.route
                // A route counts as startable only when no way lacks data.
                val validWays = routeResult.waysWithMissingData == 0

                ctrl.update(route)
                elevXyScaleView.text = "-/-"
                elevMinView.text = "-/-"
                elevMaxView.text = "-/-"
                elevGainView.text = "-/-"
                elevLossView.text = "-/-"
                elevationProfileView.clear()

                expandableInstructionsView.tag = route
                expandableRoadClassesView.tag = route
                expandableSurfaceView.tag = route

                route.surface?.run {
                    (expandableSurfaceView.contentView as GridLayout).createTable(route, unitFormat)
                    // The section stays GONE while collapsed, even though its table is already
                    // filled.
                    expandableSurfaceView.visibility =
                        if (expandableSurfaceView.isExpanded) View.VISIBLE else View.GONE
                    nodeAdded = true
                }

                route.roadClasses?.run {
                    (expandableRoadClassesView.contentView as GridLayout).createTable(route, unitFormat)
                    expandableRoadClassesView.visibility =
                        if (expandableRoadClassesView.isExpanded) View.VISIBLE else View.GONE
                    nodeAdded = true
                }

                if (route.instructions != null) {
                    nodeAdded = true
                    // The instructions section is shown whenever instructions exist, expanded or
                    // not.
                    expandableInstructionsView.visibility = View.VISIBLE
                }

                var pathInfo: PathInfo? = null
                // only routes with elevation data get an elevation profile
                if (route.hasElevationData()) pathInfo = route.calcElevation()
                // Without elevation data pathInfo stays null, and the elevation labels keep "-/-".
                if (pathInfo != null) {
                    nodeAdded = true
                    // calculate the slope for all pairs of waypoints, set the slope for the respective waypoint
                    route.calcGradients()
                    viewModel.setPathInfo(pathInfo)
                    // Two lines, "X: <x scale>" then "Y: <y scale>".
                    elevXyScaleView.text =
                        "X: ${pathInfo.getFormattedXScale(requireContext(), unitFormat.distanceUnitSystem)}\n" +
                                "Y: ${pathInfo.getFormattedYScale(requireContext().applicationContext, unitFormat.elevationUnit)}"
                    elevMinView.text = getString(
                        R.string.format_elevation_lbl,
                        formatDistance(pathInfo.min, unitFormat.elevationUnit, 0)
                    )
                    elevMaxView.text = getString(
                        R.string.format_elevation_lbl,
                        formatDistance(pathInfo.max, unitFormat.elevationUnit, 0)
                    )
                    // Gain gets a "+" prefix and loss a "-" prefix, both with 0 decimals.
                    elevGainView.text = getString(
                        R.string.format_elevation_lbl,
                        "+${formatDistance(pathInfo.ascend, unitFormat.elevationUnit, 0)}"
                    )
                    elevLossView.text =
                        getString(
                            R.string.format_elevation_lbl,
                            "-${formatDistance(pathInfo.descend, unitFormat.elevationUnit, 0)}"
                        )
                    elevationProfileView.setData(route.waypoints, pathInfo)
                }

                // Only the first result with a box sets initialBox. Later results never replace
                // it.
                if (initialBox == null) {
                    initialBox = ctrl.getRouteBBox()
                }
                if (initialBox == null) {
                    // The start/end fallback zoom needs an end point, so a route without one is
                    // never zoomed here.
                    viewModel.endPoint?.let { endPoint ->
                        BBox84.calcBoundingBox(viewModel.startPoint, endPoint)?.let { bbox ->
                            mapView?.zoomToBBox(bbox, true)
                        }
                    }
                }

                // Time and distance change only if at least one section got data; otherwise they
                // keep earlier values.
                if (nodeAdded) {
                    timeView.text = formatTimeSpan(route.time)
                    distanceView.text = unitFormat.formatDistance(route.length)
                }
                startButton.isEnabled = validWays
            }
        }
        // On completion the indicator hides and the bottom sheet appears. Otherwise it shows the
        // percent, or runs indeterminate.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            rootView.findViewById<LinearProgressIndicator?>(R.id.progressMainView)?.also { obj ->
                progress.completed.takeIf { it }?.let {
                    obj.hide()
                    containerProgress.visibility = View.GONE
                    showBottomSheet()
                } ?: run {
                    obj.show()
                    when (progress.indeterminate) {
                        true -> {
                            obj.isIndeterminate = true
                        }

                        else -> {
                            obj.isIndeterminate = false
                            obj.progress = progress.percent
                        }
                    }
                }
            }
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            rootView.findViewById<TextView?>(R.id.tv_route_alternatives)?.apply {
                val count = (viewModel.routeResult.value as List<*>?)?.size ?: 0
                // Shown 1-based: index 0 of 3 results gives the arguments (1, 3). An index outside
                // the results shows "-/-". This reads routeResult only when the index changes.
                if (index as Int in 0..<count) {
                    text = getString(R.string.route_alternative_count, index + 1, count)
                } else {
                    text = "-/-"
                }
            }
        }
        viewModel.busy.observe(viewLifecycleOwner) {
            // When no longer busy, the label goes back to the current route name, which may be
            // null.
            moreButton?.text = if (it as Boolean) getString(R.string.btn_busy) else viewModel.routeNames.value as CharSequence?

            if (!it) {
                rootView.findViewById<LinearProgressIndicator?>(R.id.progressMainView)?.run {
                    hide()
                    isIndeterminate = false
                }
            }
        }
        viewModel.routes.observe(viewLifecycleOwner) {
            it?.let {
                // Only routes still being calculated are drawn here; finished results go through
                // the routeResult observer. A null value resets all labels to "-/-".
                if (!it.calculationInProgress) return@observe
                mapController?.let { ctrl ->
                    ctrl.clearRouteBox()
                    ctrl.update(it.route)

                    mapView?.postInvalidate()
                    viewModel.startPoint?.let { start ->
                        viewModel.endPoint?.let { endPoint ->
                            BBox84.calcBoundingBox(start, endPoint)?.run {
                                mapView?.zoomToBBox(this, true)
                            }
                        }
                    }
                }
            } ?: run {
                elevXyScaleView.text = "-/-"
                elevMinView.text = "-/-"
                elevMaxView.text = "-/-"
                elevGainView.text = "-/-"
                elevLossView.text = "-/-"
                timeView.text = "-/-"
                distanceView.text = "-/-"
            }
        }
        // While an error is set, both the more button and Start are disabled; a null error hides
        // the panel.
        viewModel.errorState.observe(viewLifecycleOwner) {
            moreButton?.isEnabled = it == null

            it?.let {
                containerError.visibility = View.VISIBLE
                errorMessageView.text = it
                startButton.isEnabled = false
            }
                ?: run {
                    containerError.visibility = View.GONE
                }
        }
        return rootView
    }

    /**
     * Needs bottomSheetBehavior, which is set only when the activity has bottom_sheet_root.
     */
    fun showBottomSheet() {
        containerProgress.visibility = View.GONE
        bottomSheetView.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        val startPoint: AGeoPoint? = args?.let { BundleCompat.getParcelable(it, ARG_START_POINT, AGeoPoint::class.java) }
        val endPoint: AGeoPoint? = args?.let { BundleCompat.getParcelable(it, ARG_END_POINT, AGeoPoint::class.java) }
        val fetchStartName =
            if (args != null && args.containsKey(ARG_FETCH_START_NAME)) args.getBoolean(ARG_FETCH_START_NAME) else false

        // A start point is required; the fragment fails on creation without one.
        if (startPoint == null) throw IllegalStateException("start point is missing !!")

        val model = viewModel
        val context = requireContext()
        val applicationContext = context.applicationContext
        model.preferences = PreferenceHelper.getPreferences(context)
        model.startPoint = startPoint
        model.endPoint = endPoint
        model.statusMessage.value = model.getPointName(startPoint)
        if (endPoint != null) {
            model.detailsText.value = model.getPointName(endPoint)
        }
        // No end point means round-trip mode, which shows the distance seekbar.
        model.routeReady = endPoint == null
        val factory = RoutingServices.getFactory(applicationContext)
        model.routingServiceFactory = factory
        model.activeProvider = factory?.createProvider(applicationContext)
        // The view model is scoped to the activity and outlives this fragment, so the previous
        // run's state is cleared here.
        model.routeResult.value = emptyList()
        model.errorState.value = null
        model.routes.value = null
        model.routeNames.value = null

        val provider = model.activeProvider
        if (provider == null) {
            model.routeNames.value = "No Route service"
            return
        }
        CoroutineScope(Dispatchers.Main).launch { model.loadProfiles(provider) }
        if (fetchStartName) {
            try {
                CoroutineScope(Dispatchers.Main).launch { model.fetchStartName() }
            } catch (e: Exception) {
                // a failed start name lookup is ignored
            }
        }
    }

    /**
     * The bottom sheet lives in the activity's layout, so it is removed before this view goes
     * away.
     */
    override fun onDestroyView() {
        mapActivity.findViewById<LinearLayout?>(R.id.bottom_sheet_root)?.removeView(bottomSheetView)
        mapActivity.showToolbar()
        mapActivity.showDatafieldsIfPending()
        mapActivity.getOverlayManager()?.removeOverlay(30)
        mapView?.postInvalidate()
        super.onDestroyView()
    }

    /**
     * Returns true only if a fragment with this tag existed and was removed.
     */
    private fun popFragmentByTag(tag: String): Boolean {
        return parentFragmentManager.findFragmentByTag(tag)?.let {
            PathBuilderHelpers.removeFragment(parentFragmentManager, it)
            true
        } ?: run { false }
    }


    /**
     * Collapses the instructions section whether or not a fragment was removed.
     */
    private fun hideInstructions(): Boolean = popFragmentByTag("frag_instr").also {
        expandableInstructionsView.isExpanded = false
    }

    private fun showSuggestionDialog(suggestedName: String?, key: String) {
        // Registering again under the same key replaces the earlier listener. The dialog gets the
        // key as "actionCode" and returns the name under "name".
        parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { requestKey, result ->
            viewModel.setPointName(requestKey == ARG_START_POINT, result.getString("name"))
        }
        DialogUtils.show(activity, EditTextDialogFragment().apply {
            arguments = Bundle().apply {
                putString("name.sug", suggestedName)
                putString("actionCode", key)
            }
        }, "dialog")
    }

    companion object {

        private const val ARG_START_POINT = "startPoint"

        private const val ARG_END_POINT = "endPoint"

        private const val ARG_FETCH_START_NAME = "fetchStartName"
    }
}
