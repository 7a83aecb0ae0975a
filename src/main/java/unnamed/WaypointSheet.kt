/*
 * Bottom sheet that shows one waypoint: its icon or photo thumbnail, name, description, elevation,
 * distance, bearing, coordinates, and goto, route, pin, share and details actions. onCreate builds
 * the helpers and onCreateView finds the views. When a featureId argument is present, onCreateView
 * then calls showWayPoint, which binds everything and stores currentWayPoint. Afterwards
 * onMapAttached sets the goto button from the tracking service's current go-to waypoint. The sheet
 * listens to the waypoint manager from view creation until view destruction, and rebinds the shown
 * waypoint when a removal event names it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.WaypointDetailsActivity
import com.miberen.mapapp.model.WayPoint
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaypointSheet : BottomSheetFragment<Long>(), RangeListener {

    lateinit var btRoute: Button
    lateinit var btPinned: Button
    lateinit var btMore: Button
    lateinit var btClose: Button
    /**
     * Assigned at the end of showWayPoint, and null when the id was not found. Every click handler
     * that reads it returns early on null.
     */
    var currentWayPoint: WayPoint? = null
    lateinit var wayPointManager: WayPointManager
    lateinit var mapIcons: MapIconProvider
    lateinit var thumbProvider: WaypointThumbProvider
    /**
     * Only bindWayPoint assigns it, and only to true, when a cached thumbnail bitmap was applied.
     */
    var iconLoaded: Boolean = false

    val geoHelper = GeoCalculator()

    lateinit var containerPeek: View
    lateinit var ivIcon: ImageView
    lateinit var tvName: TextView
    lateinit var tvDesc: TextView
    lateinit var tvElevation: TextView
    lateinit var tvBearing: TextView
    lateinit var tvDistance: TextView
    lateinit var coordsContainer: View
    lateinit var tvCoords: TextView
    lateinit var tvCoordsPlugin: TextView
    lateinit var btGoto: Button
    lateinit var btWeather: Button

    /**
     * Overlay 2 is cast to WayPointOverlay, so whatever is registered under that key must be one.
     * The map is invalidated whether or not that overlay exists.
     */
    override fun onSheetShown() {
        val act = activity
        if (act is BaseMapActivity) {
            val overlayManager = act.getOverlayManager()
            if (overlayManager != null) {
                // clear the waypoint selection on the map
                if (overlayManager.hasOverlay(2)) {
                    (overlayManager.getOverlay(2) as WayPointOverlay).setFocusedPoint(null)
                }
                act.getMapView().postInvalidate()
            }
        }
    }

    override fun getPeekHeight(context: Context): Int {
        // Before layout the peek container reports height 0, so a fixed dip96 height is used.
        // After layout its measured height plus dip28 is used.
        return if (containerPeek.isLaidOut) {
            containerPeek.height + resources.getDimensionPixelSize(R.dimen.dip28)
        } else {
            resources.getDimensionPixelSize(R.dimen.dip96)
        }
    }

    /**
     * Hiding clears the map focus in the same way as showing.
     */
    override fun onSheetHidden() {
        onSheetShown()
    }

    /**
     * When the service's go-to waypoint is the one shown, the button offers Stop; otherwise it
     * offers Goto. It is enabled either way.
     */
    override fun onMapAttached() {
        mapHolder?.apply {
            // -1 when the service has no go-to waypoint.
            val focusedWaypointId = service.gotoWayPoint?.id ?: -1L

            btGoto.apply {
                val wp = currentWayPoint
                if (wp != null && focusedWaypointId == wp.id) {
                    isSelected = true
                    setText(R.string.stop)
                    // The listener is replaced on every call, so after goto or stop re-runs this
                    // method the button and its action stay in step with the service.
                    setOnClickListener { onStopGotoClicked() }
                } else {
                    isSelected = false
                    setText(R.string.Goto)
                    setOnClickListener { onGotoClicked() }
                }
                isEnabled = true
            }
        }
    }

    fun showWayPoint(context: Context, id: Long) {

        // When the id is not found nothing is bound, but currentWayPoint still becomes null below
        // and the button falls back to Goto.
        val wp = wayPointManager.getWayPoint(id)
        if (wp != null) {
            val wpLoc = wp.location

            bindWayPoint(context, wp)

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            // Distance needs a last known location; bearing additionally needs the wp.bear
            // preference, which defaults to off. Without a location only the distance view is
            // hidden and the bearing view keeps its previous visibility.
            LocationProvider2.getLastKnownLocation(context)?.let { lastLocation ->
                tvDistance.text = DistanceFormatter.formatDistance(geoHelper.distance(wpLoc, lastLocation), false, null).format(context, FormatStyle2.NORMAL)
                tvDistance.visibility = View.VISIBLE
                if (prefs.getBoolean("wp.bear", false)) {
                    val bearing = GeoCalculator.bearing(lastLocation, wpLoc).toFloat()
                    tvBearing.text = StringBuilder(getString(R.string.bearing)).append(": ")
                            .append(DistanceFormatter.formatBearing(bearing, null).format(context, FormatStyle2.NORMAL)).toString()
                    tvBearing.visibility = View.VISIBLE
                } else tvBearing.visibility = View.GONE
            } ?: run {
                tvDistance.visibility = View.GONE
            }


            // wp.coords defaults to true, so coordinates show unless the user turned them off.
            if (prefs.getBoolean("wp.coords", true)) {
                val formatSettings = getCoordConverter(context)
                tvCoords.text = CoordConverter.format(formatSettings, context, wpLoc)
                coordsContainer.visibility = View.VISIBLE

                tvCoords.setOnClickListener(WayPointClickListener(this, wp, 0))
            } else {
                coordsContainer.visibility = View.GONE

            }

            val baseActivity = requireActivity()
            val application = baseActivity.application
            val applicationContext = application.applicationContext
            // The !! throws NullPointerException if no layer factory is created.
            val pluginProvider = ServiceLocator.getAppSpecifics(applicationContext).createLayerFactory(application)!!

            // The route button needs both feature flag 32768 and an available route provider. The
            // host must be a BaseMapActivity for the cast, which is only reached when the flag is
            // enabled.
            if (pluginProvider.isFeatureEnabled(applicationContext, 32768) &&
                (baseActivity as BaseMapActivity).routeProvider?.isAvailable(applicationContext) == true) {
                btRoute.setOnClickListener(WayPointClickListener(this, wp, 1))
                btRoute.visibility = View.VISIBLE
            } else {
                btRoute.visibility = View.GONE
            }

            // The weather button is hidden every time a waypoint is shown.
            btWeather.visibility = View.GONE

            btClose.setOnClickListener {
                onCloseClicked(baseActivity, id)
            }

            val pref = PreferenceManager.getDefaultSharedPreferences(context)

            // The same wp.coords preference also gates the second coordinate view below.
            if (pref.getBoolean("wp.coords", true)) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netCaps = cm.getNetworkCapabilities(cm.activeNetwork)

                val hasInternet = if (netCaps != null) {
                    netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || netCaps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)
                } else {
                    false
                }

                // The plugin coordinate view gets the waypoint point in the format from the
                // current settings.
                showFormattedCoords(context, wp.getPoint(), tvCoordsPlugin)
            }
        }

        // Stored only after binding, because onMapAttached compares this waypoint's id with the
        // service's go-to id.
        currentWayPoint = wp
        onMapAttached()
    }

    /**
     * A null or blank text hides the view.
     */
    private fun TextView.setTextOrGone(value: String?) {
        text = value
        visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * A pinned waypoint offers Unpin.
     */
    fun updatePinButton(wp: WayPoint) {
        btPinned.isSelected = wp.isPinned
        val pintTextRes = if (wp.isPinned) R.string.unpin else R.string.pin
        btPinned.setText(pintTextRes)
    }

    /**
     * Starts goto to the shown waypoint through the tracking service.
     */
    fun onGotoClicked() {
        val wp = currentWayPoint ?: return
        // A missing name is passed as an empty string. onMapAttached then re-checks the service,
        // so the button becomes Stop once the service reports this waypoint.
        mapHolder?.addWayPoint(wp.latitude(), wp.longitude(), wp.id, wp.name ?: "")
        onMapAttached()
    }

    fun onStopGotoClicked() {
        // After tracking stops the button is recomputed, which normally turns it back into Goto.
        mapHolder?.stopTracking()
        onMapAttached()
    }

    fun bindGotoButton(button: Button) {
        // This is only the initial listener; onMapAttached replaces it once the service state is
        // known.
        button.setOnClickListener { onGotoClicked() }
    }

    /**
     * Shows the point in the coordinate format of the settings.
     */
    fun showFormattedCoords(context: Context, point: DistanceInfo, tv: TextView) {
        tv.text = CoordConverter.format(getCoordConverter(context), context, point)
    }

    fun onIconClicked(id: Long, context: Context) {
        onMoreClicked(context, id)
    }

    fun onIconMoreClicked() {
        val wp = currentWayPoint ?: return
        onMoreClicked(requireContext(), wp.id)
    }

    fun onCloseClicked(activity: FragmentActivity, id: Long) {
        removeBottomSheetFragment()
    }

    /**
     * Shares the shown waypoint by its id, as the details screen does.
     */
    fun onShareClicked() {
        val wp = currentWayPoint ?: return
        val frag = ShareDialogFragment()
        val args = bundleOf("dbItemType" to 0)
        args.putLongArray("dbItemIDs", longArrayOf(wp.id))
        frag.arguments = args
        FragmentUtils.showDialog(activity, frag, "dialog")
    }

    fun onPinClicked() {
        val wp = currentWayPoint ?: return
        // The flag is flipped locally, persisted through the manager, then reflected on the
        // button. For example, an unpinned waypoint becomes pinned and the button turns selected
        // with the Unpin label.
        wp.isPinned = !wp.isPinned
        wayPointManager.setPinned(wp)
        updatePinButton(wp)
    }

    /**
     * Opens the details of the waypoint with this id.
     */
    fun onMoreClicked(context: Context, id: Long) {
        val intent = Intent(context, WaypointDetailsActivity::class.java)
        // The details screen receives the id under wp.id.
        intent.putExtra("wp.id", id)
        startActivity(intent)
    }

    fun bindWayPoint(context: Context, wp: WayPoint) {
        // The thumbnail path is skipped when the id is in ids or the waypoint has no photos. Only
        // the first photo is used, and only if its file exists. A cached bitmap is shown at once
        // and yields true. Otherwise the icon view is tagged with the id, loadThumbnail is
        // launched on the main scope, and the result is false, so the category icon shows
        // meanwhile.
        val loaded =
            with(thumbProvider) {
                if (ids.contains(wp.id)) return@with false
                val pending = source.getPhotos(wp.id).firstOrNull()
                if (pending == null) return@with false
                val file = File(pending.path)

                if (file.exists()) {

                    val bmp = cache.get(wp.id.toString())

                    if (bmp != null) {
                        ivIcon.setImageBitmap(bmp)
                        return@with true
                    } else {

                        ivIcon.tag = wp.id

                        scope.launch { loadThumbnail(wp.id, file) }
                    }
                }

                false

            }
        if (loaded) {
            iconLoaded = true
        } else {
            // no cached thumbnail: fall back to the category icon
            val icon = mapIcons.getIcon(wp.category)
            if (icon != null) {
                val drawable = ContextCompat.getDrawable(context, icon.iconRes)
                if (drawable != null) {
                    ivIcon.setImageDrawable(drawable)
                    ivIcon.visibility = View.VISIBLE
                } else {
                    ivIcon.visibility = View.GONE
                }
            } else {
                ivIcon.visibility = View.GONE
            }
        }
        tvName.text = wp.name
        tvDesc.setTextOrGone(wp.description)

        // Elevation is shown only when the waypoint location carries an altitude.
        if (wp.location.hasAltitude()) {
            tvElevation.text = StringBuilder(getString(R.string.elevation)).append(": ")
                .append(DistanceFormatter.formatElevation(wp.altitude(), null).format(context, FormatStyle2.NORMAL))
            tvElevation.visibility = View.VISIBLE
        } else {
            tvElevation.visibility = View.GONE

        }
        // Posted so the map focus is cleared after the current binding pass has finished on the UI
        // thread.
        tvName.post {
            onSheetShown()

        }
        updatePinButton(wp)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Every helper set up here must exist before onCreateView, because showWayPoint there uses
        // the manager, the icon provider and the thumbnail provider.
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        wayPointManager = WayPointManager.getInstance(ctx)
        mapIcons = MapIconProvider(ctx)
        thumbProvider = WaypointThumbProvider().apply {
            owner = this@WaypointSheet
            appContext = ctx.applicationContext
            cache = ThumbnailCache(ctx)
            ids = HashSet()
            source = WayPointManager.getInstance(ctx)
            scope = CoroutineScope(Dispatchers.Main)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view that showWayPoint writes to is looked up before the call below. btMore is
        // found after it, since showWayPoint does not touch it.
        val root = inflater.inflate(R.layout.bottomsheet_waypoint, container, false)

        containerPeek = root.findViewById(R.id.container_peek)
        ivIcon = root.findViewById(R.id.iv_icon)
        tvName = root.findViewById(R.id.tv_name)
        tvDesc = root.findViewById(R.id.tv_desc)
        tvElevation = root.findViewById(R.id.tv_elevation)
        tvBearing = root.findViewById(R.id.tv_bearing)
        tvDistance = root.findViewById(R.id.tv_distance)
        coordsContainer = root.findViewById(R.id.container_coords)
        tvCoords = root.findViewById(R.id.tv_coords)
        tvCoordsPlugin = root.findViewById(R.id.tv_coords_plugin)
        btGoto = root.findViewById(R.id.bt_goto)

        bindGotoButton(btGoto)

        root.findViewById<Button>(R.id.bt_share).setOnClickListener {
            onShareClicked()
        }
        btRoute = root.findViewById<Button>(R.id.bt_route)
        btWeather = root.findViewById<Button>(R.id.bt_weather)
        btPinned = root.findViewById<Button>(R.id.bt_pin).apply {
            setOnClickListener {
                onPinClicked()
            }
        }
        btClose = root.findViewById(R.id.bt_close)

        ServiceLocator.getAppSpecifics(requireContext())

        val ctx = requireContext()
        // A missing argument bundle or key gives -1, which skips binding and leaves the sheet
        // unfilled.
        val id = arguments?.getLong("featureId", -1L) ?: -1L
        if (id != -1L) {
            ivIcon.setOnClickListener {
                onIconClicked(id, ctx)
            }

            showWayPoint(ctx, id)

        }

        // The icon opens the details of currentWayPoint and does nothing when none is shown.
        ivIcon.setOnClickListener {
            onIconMoreClicked()
        }

        btMore = root.findViewById(R.id.bt_more)
        btMore.setOnClickListener {
            // The captured id is the argument id, so this opens details for -1 when no featureId
            // was given.
            onMoreClicked(ctx, id)
        }

        // Registered here and removed in onDestroyView, so range callbacks that write to views
        // only arrive while the views exist.
        wayPointManager.addListener(this)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wayPointManager.removeListener(this)
    }

    /**
     * A waypoint added while the sheet is attached collapses the sheet.
     */
    override fun onRangeAdded(kind: ListItemKind, ids: LongArray) {
        // isAdded guards collapseSheet against a sheet no longer attached.
        if (kind != ListItemKind.WAYPOINT || !isAdded) return
        collapseSheet()
    }

    override fun onRangeRemoved(kind: ListItemKind, ids: LongArray) {
        if (kind != ListItemKind.WAYPOINT) return
        // Only a removal event naming the shown waypoint matters. If the manager still returns
        // that id, the whole thumbnail cache is evicted so the rebind reloads the photo, and
        // currentWayPoint takes the fresh object. Without a context the rebind is skipped but the
        // reference is still updated. If the manager returns null, nothing changes.
        currentWayPoint?.let {
            if (ids.contains(it.id)) {
                wayPointManager.getWayPoint(it.id)?.let { wp ->
                    context?.let { ctx ->
                        with(thumbProvider) {
                            cache.evictAll()
                            bindWayPoint(ctx, wp)
                        }
                    }
                    currentWayPoint = wp
                    return
                }
            }
        }
    }

}
