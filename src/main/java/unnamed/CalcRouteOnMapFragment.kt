/*
 * Shows and calculates a route from a start point given in the arguments to an optional end point;
 * without an end point it is a round trip with a distance seekbar. onCreate must run first: it
 * reads the arguments and seeds the activity-scoped view model with the points, their names, the
 * route service and cleared route state. onCreateView then builds the input panel, adds a separate
 * bottom sheet view to the host activity's bottom_sheet_root, and observes the view model. From
 * then on the view model's LiveData drive every label, the elevation profile, the detail sections
 * and the buttons. onDestroyView takes the bottom sheet view back out of the activity and restores
 * the activity's toolbar and data fields.
 */
package unnamed

import android.app.Application
import android.location.Geocoder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.miberen.germany.R
import com.miberen.mapapp.CacheMapSpecifyZoomActivity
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
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * Fragment to calculate a route on the map.
 */
class CalcRouteOnMapFragment : Fragment() {

    /**
     * Assigned in onCreateView, where a local of the same name shadows it until that assignment.
     */
    lateinit var rootView: View
    /**
     * Hidden once progress reaches 100 and again in showBottomSheet.
     */
    lateinit var containerProgress: LinearLayout
    /**
     * Visible only while errorState holds a message.
     */
    lateinit var containerError: LinearLayout
    lateinit var errorMessageView: TextView

    /**
     * Visible only for round trips, where onCreate set routeReady because no end point was given.
     */
    lateinit var roundTripDistanceSeekbar: WideSeekbar
    lateinit var inverseButton: ImageButton
    lateinit var routeTypesButtons: ActionCallbackHandler
    lateinit var routeAlternativesButtons: ActionCallbackHandler

    lateinit var expandableSurfaceView: ExpandableTitledLinearLayout
    lateinit var expandableRoadClassesView: ExpandableTitledLinearLayout
    lateinit var expandableInstructionsView: ExpandableTitledLinearLayout

    /**
     * Inflated apart from the fragment layout and added to the activity's bottom_sheet_root, so
     * onDestroyView must remove it again.
     */
    lateinit var bottomSheetView: View
    /**
     * Assigned only when the activity has a bottom_sheet_root view; showBottomSheet and the
     * sheet's click handler read it.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Its text follows routeNames, or the busy label while busy; it is disabled while errorState
     * is non-null.
     */
    @JvmField var moreButton: Button? = null
    @JvmField var selectedRouteTypeButton: Button? = null

    /**
     * Passed as the second argument to the seekbar and to each distance and elevation formatting
     * call in this fragment.
     */
    @JvmField val emptyState = DistanceValue(null, null)

    /**
     * Scoped to the activity, so the route state is shared with the activity and outlives a
     * recreated fragment view.
     */
    val viewModel: RouteProviderViewModel by activityViewModels()

    /**
     * Cast from the host in onCreateView, so the fragment only works inside a BaseMapActivity.
     */
    lateinit var mapActivity: BaseMapActivity

    /**
     * Only invalidated here, after an error result and in onDestroyView.
     */
    @JvmField var mapView: ScreenTileMapView2? = null
    /**
     * While null, both routes observers skip the map drawing and the detail labels, and the start
     * button stays disabled.
     */
    @JvmField var mapController: RouteOverlay3? = null

    /**
     * Bounding box of the route the map is zoomed to.
     */
    @JvmField var initialBox: BBox84? = null

    lateinit var elevationProfileView: ElevationProfileView
    lateinit var elevXyScaleView: TextView
    lateinit var elevMinView: TextView
    lateinit var elevMaxView: TextView
    lateinit var elevGainView: TextView
    lateinit var elevLossView: TextView
    lateinit var timeView: TextView
    lateinit var distanceView: TextView
    /**
     * Disabled on each new route list and on each error; enabled only for a result whose isDefault
     * is true.
     */
    lateinit var startButton: Button

    /**
     * Builds the route title from the start and end names, or a generic route title.
     *
     * @return The route title.
     */
    fun getRouteTitle(): String {
        // statusMessage holds the start name and detailsText the end name, as set in onCreate and
        // by the inverse button.
        val startName = viewModel.statusMessage.value
        val endName = viewModel.detailsText.value
        // Both names are needed for "from … to …"; without an end name, as in a round trip, the
        // title falls back to a database name.
        return if (startName != null && endName != null) {
            getString(R.string.from_0_to_1, startName, endName)
        } else {
            // The route database builds the fallback from the generic route string, so saved
            // routes can be told apart.
            val dbHelper = RouteDatabase.getInstance(requireContext())
            dbHelper.uniqueName(getString(R.string.route))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container; the fragment manager attaches the returned view.
        val rootView = inflater.inflate(R.layout.frag_calc_route_on_map_main, container, false)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(rootView.findViewById<RelativeLayout>(R.id.route_root_container))
        }

        this.rootView = rootView

        // On phones in landscape the start and end input container is hidden to leave room for the
        // map.
        if (!resources.getBoolean(R.bool.is_sw600dp_device) && resources.getBoolean(R.bool.landscape)) {
            rootView.findViewById<ViewGroup>(R.id.route_input_top_contsainer).visibility = View.GONE
        }

        rootView.findViewById<View>(R.id.btClose).setOnClickListener {
            requireActivity().apply {
                supportFragmentManager.apply {
                    // When there is no back stack entry to pop, closing ends the whole activity.
                    if (!popBackStackImmediate()) finish()
                }
            }
        }
        containerProgress = rootView.findViewById(R.id.container_progress)
        containerError = rootView.findViewById(R.id.container_error)
        errorMessageView = rootView.findViewById(R.id.tv_err_msg)
        // Clearing errorState makes its observer hide the error panel and enable the more button
        // again.
        rootView.findViewById<Button>(R.id.bt_error_ok).setOnClickListener {
            viewModel.errorState.value = null
        }
        rootView.findViewById<TextView>(R.id.tv_route_start).run {
            setOnClickListener {
                // The dialog result is delivered under "editStart" to the listener that
                // showSuggestionDialog registers.
                showSuggestionDialog(text?.toString(), "editStart")
            }
            // The label follows the start name, including later geocoder or dialog updates.
            viewModel.statusMessage.observe(viewLifecycleOwner) { text = it as CharSequence? }
        }
        rootView.findViewById<TextView>(R.id.tv_route_end).run {
            setOnClickListener {
                // Takes the end name from the view model rather than from the label's text.
                showSuggestionDialog(viewModel.detailsText.value as String?, "editEnd")
            }
            viewModel.detailsText.observe(viewLifecycleOwner) { text = it as CharSequence? }
        }
        roundTripDistanceSeekbar = rootView.findViewById<WideSeekbar>(R.id.ws_roundtrip_distance).apply {
            if (viewModel.routeReady) {
                // The listener reads the roundTripDistanceSeekbar field, which is assigned only
                // once this apply block returns, so the listener must not fire while the block
                // runs.
                valueMapper = ValueMapperImpl(requireContext()).apply {
                    listener = { value ->
                        roundTripDistanceSeekbar.formatProgress(emptyState, value).toString().let { formattedValue ->
                            roundTripDistanceSeekbar.valueLabel = formattedValue
                        }
                    }
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Without an end point (round trip) nothing is swapped and the route is only recalculated.
        inverseButton = rootView.findViewById<ImageButton>(R.id.bt_route_inverse).apply {
            setOnClickListener {
                // swaps the two route points and recalculates the route
                viewModel.run {
                    // Both the points and their labels are swapped only when an end point exists.
                    endPoint?.let { end ->
                        endPoint = startPoint
                        startPoint = end
                        // detailsText's old value is read first, then also() writes the old
                        // statusMessage into detailsText, then statusMessage gets the value read
                        // first. Example: start "A" and end "B" become start "B" and end "A".
                        statusMessage.value = detailsText.value.also { detailsText.value = statusMessage.value }
                    }
                    // Runs after the swap, so the new route is built from the swapped points.
                    loadRoute(requireContext())
                }
            }
        }

        routeTypesButtons = ActionCallbackHandler(rootView.findViewById<ViewGroup>(R.id.buttonContainerRouteTypes), 2)

        routeAlternativesButtons =
            ActionCallbackHandler(rootView.findViewById<ViewGroup>(R.id.buttonContainerRouteAlternatives), 2)

        // Captured here for the popup menu, which is built later on each click.
        val context = requireContext()
        mapActivity = (activity as BaseMapActivity)
        // Stays hidden until showBottomSheet runs once progress reaches 100.
        bottomSheetView = inflater.inflate(R.layout.frag_calc_route_on_map_bottomsheet, container, false).apply {
            visibility = View.GONE
        }
        distanceView = bottomSheetView.findViewById(R.id.tv_distance)
        timeView = bottomSheetView.findViewById(R.id.tv_time)
        startButton = bottomSheetView.findViewById<Button>(R.id.btStart).apply {
            // Stays disabled until the routes observer finds a valid result.
            isEnabled = false

            setOnClickListener {
                mapActivity.apply {
                    // Uses the selected route's box, then the first stored box. If neither exists,
                    // or the map shows no tiled layer, the click does nothing.
                    val routeBox = viewModel.getCurrentItem()?.bbox ?: initialBox ?: return@setOnClickListener
                    // The layer id tells the zoom screen which tile layer to cache.
                    val layer = getMapView().tiledMapLayer ?: return@setOnClickListener

                    // The map of the route's box is cached through the zoom selection screen.
                    startActivity(Intent(this, CacheMapSpecifyZoomActivity::class.java)
                        .putExtra("cacheMapType", CacheMapType.BBox.ordinal)
                        .putExtra("tcId", layer.id)
                        .putExtra("bboxString", routeBox.toSerialString())
                        .putExtra("zoomStart", getMapView().getZoomLevel())
                        .putExtra("baseScale", getMapView().getBaseScale()))
                }
            }
        }
        moreButton = bottomSheetView.findViewById<Button>(R.id.bt_more).apply {
            setOnClickListener {
                // The popup menu is built anew on each click, so the menu listeners always read
                // the current view model state.
                PopupMenu(context, this).run {
                    // Attaches the handler only if the menu defines the item; returning true marks
                    // the click as handled.
                    fun bind(id: Int, onSelected: (MenuItem) -> Unit) {
                        menu.findItem(id)?.run {
                            setOnMenuItemClickListener { m ->
                                onSelected(m)
                                true
                            }
                        }
                    }

                    menuInflater.inflate(R.menu.route_calc_more, menu)

                    // Save and share use the first result, while route data uses the selected
                    // index. With no result, all three do nothing.
                    // Save writes the route as KML to the routes export folder; share writes it
                    // the same way and offers the file.
                    fun exportAsKML(route: RouteAlternative): File = FileExporter(1).export(requireContext(),
                        File(AdsState.getExportDir(requireContext(), "routes"), ExportFileNames.buildFileName(getRouteTitle(), ExportFormat.KML)),
                        listOf(route), null)

                    // The exported file is not used further; saving writes the file and nothing
                    // else.
                    bind(R.id.menu_route_save) {
                        ((viewModel.routes.value as ThemeOption?)?.entries?.firstOrNull() as RouteAlternative?)?.let { exportAsKML(it) }
                    }
                    bind(R.id.menu_route_share) {
                        // The share title is the same as the export file's name base.
                        val ctx = requireContext()
                        ((viewModel.routes.value as ThemeOption?)?.entries?.firstOrNull() as RouteAlternative?)
                            ?.let { DialogUtils.shareFile(ctx, getRouteTitle(), exportAsKML(it)) }
                    }
                    // The dialog opens only when the route names its source.
                    bind(R.id.menu_route_data) {
                        // Uses the selected alternative, not the first result.
                        viewModel.getCurrentItem()?.let { item ->
                            item.track.source
                                ?.let { copyright ->
                                    DialogUtils.show(requireActivity(), TextViewDialogFragment().apply {
                                        arguments = Bundle().apply {
                                            putString("title", this@CalcRouteOnMapFragment.getString(R.string.route_data))
                                            // The dialog shows the route's source text under the
                                            // route data title.
                                            putString("text", copyright)
                                        }
                                    }, "tvFrag")
                                }
                        }
                    }
                    bind(R.id.menu_route_hide_instructions) {
                        // hideInstructions is true only when an open instructions fragment was
                        // removed. If none was open, the item opens it through the instructions
                        // section's listener, so the item toggles the instructions.
                        hideInstructions().run {
                            if (!this) {
                                ExpandableSectionListener(this@CalcRouteOnMapFragment, 2).onSectionToggled(true)
                            }
                        }
                    }

                    show()
                }
            }
        }

        elevationProfileView = bottomSheetView.findViewById<ElevationProfileView>(R.id.elevView).apply {
            // The elevation profile's x:y scale is limited to at most 1:10 here.
            xyScaleMax = 10.0
        }
        elevXyScaleView = bottomSheetView.findViewById(R.id.tvElevViewXYScale)
        elevMinView = bottomSheetView.findViewById(R.id.tvElevMin)
        elevMaxView = bottomSheetView.findViewById(R.id.tvElevMax)
        elevGainView = bottomSheetView.findViewById(R.id.tvElevGain)
        elevLossView = bottomSheetView.findViewById(R.id.tvElevLoss)

        expandableSurfaceView = bottomSheetView.findViewById(R.id.expandable_surface)
        // Expanding shows the surface table of the selected route in its own fragment and
        // collapses the road classes; collapsing removes the table (ExpandableSectionListener).
        expandableSurfaceView.expandedStateChangedListener = ExpandableSectionListener(this, 0)
        expandableRoadClassesView = bottomSheetView.findViewById(R.id.expandable_road_classes)
        // Same rule as the surface section, for the road classes.
        expandableRoadClassesView.expandedStateChangedListener = ExpandableSectionListener(this, 1)
        expandableInstructionsView = bottomSheetView.findViewById(R.id.expandable_instructions)
        // Expanding shows the instructions over the map under the tag "frag_instr" and collapses
        // the bottom sheet. Collapsing removes them.
        expandableInstructionsView.expandedStateChangedListener = ExpandableSectionListener(this, 2)

        mapActivity.findViewById<LinearLayout?>(R.id.bottom_sheet_root)?.apply {
            // The sheet starts hidden, peeks at dip96 once collapsed, and cannot be hidden by
            // dragging.
            bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
                state = BottomSheetBehavior.STATE_HIDDEN
                peekHeight = this@CalcRouteOnMapFragment.resources.getDimensionPixelSize(R.dimen.dip96)
                this.isHideable = false
            }
            // Adds the bottom sheet content to the activity's view, not to the fragment's view.
            addView(bottomSheetView)

            setOnClickListener {
                bottomSheetBehavior.apply {
                    // A tap toggles between collapsed and expanded; dragging, settling and hidden
                    // states are left as they are.
                    if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        }

        // Mirrors the service or route name on the more button; a null or blank name shows the
        // route providers label.
        viewModel.routeNames.observe(viewLifecycleOwner) { name ->
            when {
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
        // Set in onCreate; if it is null, onCreate has already stopped after setting its own
        // message.
        val provider = model.activeProvider
        if (provider == null) {
            model.routeNames.value = "No route service available"
        } else {
            val application = model.getApplication<Application>()
            val applicationContext = application.applicationContext
            val features = ServiceLocator.getAppSpecifics(applicationContext).createLayerFactory(application)
            // 32768: routing feature
            if (features?.isFeatureEnabled(applicationContext, 32768) == true) {
                // Once the service answers that it can be used, its route types become the type
                // buttons, and the routes are calculated (RouteUiUpdater kind 1).
                provider.bindListener(model.getApplication<Application>().applicationContext) { available: Any? ->
                    if (available as Boolean) {
                        RouteUiUpdater(this, 1).invoke(provider.listNames(applicationContext, Locale.getDefault().language))
                    }
                    Unit
                }
            } else {
                model.routeNames.value = "Routing feature not enabled"
                // Copying the message into errorState opens the error panel with it and disables
                // the start and more buttons.
                model.errorState.value = model.routeNames.value
            }
        }

        // The calculated routes arrive as one result whose entries are the route alternatives.
        viewModel.routes.observe(viewLifecycleOwner) { option ->
            val results = (option as ThemeOption?)?.entries as List<RouteAlternative>?
            startButton.isEnabled = false

            rootView.findViewById<TextView?>(R.id.tv_route_alternatives)?.apply {
                // A null result counts as zero. With zero or one route the single-alternative text
                // is shown; otherwise the selectedIndex observer writes "n/m".
                val count = (results as List<*>?)?.size ?: 0
                if (count <= 1) {
                    text = getString(R.string.route_alternative_count_single)
                }
            }

            // A null or empty result stops here with the start button disabled; empty results are
            // drawn by the second routes observer.
            val routeResult = results?.firstOrNull() ?: return@observe

            elevationProfileView.setElevationData(ElevationData(), null)

            // Each section is hidden first and shown again only if the first result has data for
            // it.
            expandableSurfaceView.visibility = View.GONE
            expandableRoadClassesView.visibility = View.GONE
            expandableInstructionsView.visibility = View.GONE

            // Records whether the route has any surface, road class, instruction or elevation
            // data; time and distance are only written when it does.
            var nodeAdded = false

            mapController?.let { ctrl ->
                val route = routeResult
                // A route counts as startable only when the result carries no error.
                val validWays = option.isDefault

                // The alternatives replace the routes drawn on the map; the selected one is drawn on top.
                RouteUiUpdater(this, 5).invoke(option)
                elevXyScaleView.text = "-/-"
                elevMinView.text = "-/-"
                elevMaxView.text = "-/-"
                elevGainView.text = "-/-"
                elevLossView.text = "-/-"
                elevationProfileView.setElevationData(ElevationData(), null)

                // Each section keeps the first result as its tag, replacing the tag of an earlier
                // route.
                expandableInstructionsView.tag = route
                expandableRoadClassesView.tag = route
                expandableSurfaceView.tag = route

                route.surfaces?.run {
                    (parentFragmentManager.findFragmentByTag("frag_surface") as RouteDetailsBaseFragment?)?.updateContent()
                    // The section is shown whenever surface data exists, expanded or not.
                    expandableSurfaceView.visibility =
                        View.VISIBLE
                    nodeAdded = true
                }

                route.roadClasses?.run {
                    (parentFragmentManager.findFragmentByTag("frag_road_classes") as RouteDetailsBaseFragment?)?.updateContent()
                    expandableRoadClassesView.visibility =
                        View.VISIBLE
                    nodeAdded = true
                }

                if (route.instructions != null) {
                    nodeAdded = true
                    expandableInstructionsView.visibility = View.VISIBLE
                }

                var pathInfo: ElevationData? = null
                // only routes with elevation data get an elevation profile
                pathInfo = ElevationData().apply { add((route.contour ?: route.points) as List<DistanceInfo>) }.takeIf { it.valid }
                if (pathInfo != null) {
                    nodeAdded = true
                    elevationProfileView.setElevationData(pathInfo, null)
                    // The profile's x:y scale, e.g. "x:y = 1:25".
                    elevXyScaleView.text = elevationProfileView.xyScaleString
                    elevMinView.text = getString(
                        R.string.format_elevation_lbl,
                        DistanceFormatter.formatElevation(pathInfo.minElevation, emptyState).format(requireContext(), FormatStyle2.NORMAL)
                    )
                    elevMaxView.text = getString(
                        R.string.format_elevation_lbl,
                        DistanceFormatter.formatElevation(pathInfo.maxElevation, emptyState).format(requireContext(), FormatStyle2.NORMAL)
                    )
                    // Gain gets a "+" prefix and loss a "-" prefix.
                    elevGainView.text = getString(
                        R.string.format_elevation_lbl,
                        "+${DistanceFormatter.formatElevation(pathInfo.gain, emptyState).format(requireContext(), FormatStyle2.NORMAL)}"
                    )
                    elevLossView.text =
                        getString(
                            R.string.format_elevation_lbl,
                            "-${DistanceFormatter.formatElevation(pathInfo.loss, emptyState).format(requireContext(), FormatStyle2.NORMAL)}"
                        )
                    // Forces a redraw once the new data and labels are in place.
                    elevationProfileView.invalidate()
                }

                // Only the first route that has a box is stored; later results never replace it,
                // and the start button falls back to it.
                if (initialBox == null) {
                    initialBox = route.bbox
                }
                // If no route has given a box yet, the map zooms to the box of start and end
                // instead; a round trip without an end point does not zoom here.
                if (initialBox == null) {
                    viewModel.endPoint?.let { endPoint ->
                        BoundingBoxKt.boundingBoxOf(listOf(viewModel.startPoint, endPoint))?.let { bbox ->
                            mapActivity.zoomToBounds(bbox, -1)
                        }
                    }
                }

                if (nodeAdded) {
                    // The duration is the track's end time minus its start time.
                    timeView.text = DistanceFormatter.formatDuration(route.track.endTime - route.track.startTime)
                    distanceView.text = DistanceFormatter.formatDistance(route.track.distance, false, emptyState).format(requireContext(), FormatStyle2.NORMAL)
                }
                startButton.isEnabled = validWays
            }
        }
        // On completion the indicator hides and the bottom sheet appears. Otherwise it shows the
        // percent, or runs indeterminate. The progress is a percent: 100 or more is complete, a
        // negative value is indeterminate.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            rootView.findViewById<LinearProgressIndicator?>(R.id.progressMainView)?.also { indicator ->
                ((progress as Int) >= 100).takeIf { it }?.let {
                    indicator.hide()
                    containerProgress.visibility = View.GONE
                    // Reaching 100 is the only place here that makes the bottom sheet visible.
                    showBottomSheet()
                } ?: run {
                    indicator.show()
                    when (progress < 0) {
                        true -> {
                            indicator.isIndeterminate = true
                        }

                        else -> {
                            indicator.isIndeterminate = false
                            indicator.progress = progress
                        }
                    }
                }
            }
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            rootView.findViewById<TextView?>(R.id.tv_route_alternatives)?.apply {
                val count = (viewModel.routes.value as ThemeOption?)?.entries?.size ?: 0
                // Shown 1-based: index 0 of 3 results gives the arguments (1, 3). An index outside
                // the results shows "-/-". This reads the routes only when the index changes.
                if (index as Int in 0..<count) {
                    text = getString(R.string.route_alternative_count, index + 1, count)
                } else {
                    text = "-/-"
                }
            }
        }
        // A chosen alternative shows its bounds, distance and time.
        viewModel.selectedRoute.observe(viewLifecycleOwner) {
            // Each newly selected alternative is passed on to the route UI updater.
            RouteUiUpdater(this, 6).invoke(it)
        }
        viewModel.busy.observe(viewLifecycleOwner) {
            // While busy the button shows the busy text; afterwards it shows the current route
            // name again.
            moreButton?.text = if (it as Boolean) getString(R.string.btn_busy) else viewModel.routeNames.value as CharSequence?

            if (!(it as Boolean)) {
                // When work ends, the indicator is hidden and reset to determinate, even if
                // progress never reached 100.
                rootView.findViewById<LinearProgressIndicator?>(R.id.progressMainView)?.run {
                    hide()
                    isIndeterminate = false
                }
            }
        }
        viewModel.routes.observe(viewLifecycleOwner) {
            it?.let {
                // Only results without routes (errors) are drawn here: the map loses the old routes
                // and shows the start and end, and the error panel shows the result's name. Results
                // with routes go through the first routes observer. A null value resets all labels
                // to "-/-".
                if ((it as ThemeOption).entries.isNotEmpty()) return@observe
                // The result's name becomes the error message that the errorState observer shows.
                viewModel.errorState.value = it.name
                mapController?.let { ctrl ->
                    RouteUiUpdater(this, 5).invoke(it)

                    // postInvalidate schedules the redraw without needing the main thread.
                    mapView?.postInvalidate()
                    viewModel.startPoint?.let { start ->
                        viewModel.endPoint?.let { endPoint ->
                            BoundingBoxKt.boundingBoxOf(listOf(start, endPoint))?.run {
                                mapActivity.zoomToBounds(this, -1)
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
        viewModel.errorState.observe(viewLifecycleOwner) {
            // The more menu can only be used while there is no error.
            moreButton?.isEnabled = it == null

            it?.let {
                containerError.visibility = View.VISIBLE
                errorMessageView.text = it as String
                // An error always disables the start button until a new valid result arrives.
                startButton.isEnabled = false
            }
                ?: run {
                    containerError.visibility = View.GONE
                }
        }
        return rootView
    }

    /**
     * Needs bottomSheetBehavior to be assigned; it is called from the progress observer once
     * progress reaches 100.
     */
    fun showBottomSheet() {
        containerProgress.visibility = View.GONE
        bottomSheetView.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        // BundleCompat reads the parcelable in a way that works on both older and newer platform
        // versions.
        val startPoint: AGeoPoint? = args?.let { BundleCompat.getParcelable(it, ARG_START_POINT, AGeoPoint::class.java) }
        val endPoint: AGeoPoint? = args?.let { BundleCompat.getParcelable(it, ARG_END_POINT, AGeoPoint::class.java) }
        // Without the key the start name is not looked up.
        val fetchStartName =
            if (args != null && args.containsKey(ARG_FETCH_START_NAME)) args.getBoolean(ARG_FETCH_START_NAME) else false

        // The start point is required; creating the fragment without it throws
        // IllegalStateException.
        if (startPoint == null) throw IllegalStateException("start point is missing !!")

        val model = viewModel
        val context = requireContext()
        val applicationContext = context.applicationContext
        // getPointName writes a nameless point in the coordinate format of the settings.
        model.cacheProvider = getCoordConverter(context)
        model.startPoint = startPoint
        model.endPoint = endPoint
        model.statusMessage.value = model.getPointName(startPoint)
        if (endPoint != null) {
            model.detailsText.value = model.getPointName(endPoint)
        }
        // A missing end point marks a round trip, which onCreateView reads to show the distance
        // seekbar.
        model.routeReady = endPoint == null
        val factory = KmlWriter.resolveProviderInfo(applicationContext)
        model.provider = factory
        model.activeProvider = factory?.createService(applicationContext)
        // Clears the shared route state so results from an earlier route are not shown again.
        model.routeResult.value = emptyList<RouteAlternative>()
        model.errorState.value = null
        model.routes.value = null
        model.routeNames.value = null

        val provider = model.activeProvider
        if (provider == null) {
            model.routeNames.value = "No Route service"
            // Without a service neither the route type nor the start name is looked up.
            return
        }
        // The provider's first route type is the one calculated until another is picked.
        CoroutineScope(Dispatchers.Main).launch {
            model.currentRoute = provider.listNames(applicationContext, Locale.getDefault().language).firstOrNull() as PendingTileRequest?
        }
        if (fetchStartName) {
            try {
                // The start is named by the address the platform geocoder finds for it.
                CoroutineScope(Dispatchers.Main).launch {
                    // The lookup runs on the IO dispatcher; runCatching turns a failure into null,
                    // and only the first address line of the first match replaces the start name.
                    runCatching { withContext(Dispatchers.IO) { Geocoder(applicationContext).getFromLocation(startPoint.latitude, startPoint.longitude, 1) } }
                        .getOrNull()?.firstOrNull()?.getAddressLine(0)?.let { model.statusMessage.value = it }
                }
            } catch (e: Exception) {
                // a failed start name lookup is ignored
            }
        }
    }

    override fun onDestroyView() {
        // Removes the bottom sheet content that onCreateView added to the activity.
        mapActivity.findViewById<LinearLayout?>(R.id.bottom_sheet_root)?.removeView(bottomSheetView)
        mapActivity.showToolbar()
        mapActivity.showDatafieldsIfPending()
        // Removes the overlay with id 30 before the map is redrawn.
        mapActivity.getOverlayManager()?.removeOverlay(30)
        mapView?.postInvalidate()
        super.onDestroyView()
    }

    fun popFragmentByTag(tag: String): Boolean {
        // True only when a fragment with the tag was found and handed to the removal helper.
        return parentFragmentManager.findFragmentByTag(tag)?.let {
            PathBuilderHelpers.removeFragment(parentFragmentManager, it)
            true
        } ?: run { false }
    }


    fun hideInstructions(): Boolean = popFragmentByTag("frag_instr").also {
        // The instructions section is collapsed whether or not a fragment was removed.
        expandableInstructionsView.expanded = false
    }

    private fun showSuggestionDialog(suggestedName: String?, key: String) {
        // The listener is tied to the view lifecycle and registered again before each dialog,
        // under the key that the dialog sends back as its action code.
        parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner, TaggedDelegate(this, 8))
        DialogUtils.show(activity, EditTextDialogFragment().apply {
            arguments = Bundle().apply {
                putString("name.sug", suggestedName)
                putString("actionCode", key)
            }
        }, "dialog")
    }

    companion object {

        /**
         * The argument keys read in onCreate.
         */
        private const val ARG_START_POINT = "startPoint"

        private const val ARG_END_POINT = "endPoint"

        private const val ARG_FETCH_START_NAME = "fetchStartName"
    }
}
