/*
 * Shows one stored track, or one of its segments when a segment index is passed, as a details page
 * with header texts, statistics, a preview map, elevation, speed and accuracy axis views, and a
 * "walk" player that moves a marker along the points. onCreateView reads the track id and segment
 * index, binds the views, then starts a main-thread coroutine that loads the track on IO, fills
 * the texts, hands its sections to the preview map and, when at least two points exist, prepares
 * the walk on a background dispatcher. Header rows open an edit dialog through onClick, and its
 * result returns through onActivityResult. The options menu acts on trackId and segmentIndex, and
 * its items are enabled from trackRecord, elevationStats and the network state. The walk player
 * shares walkExpanded, walkPlaying, pendingTime and collapsePending; posting message 0 to
 * walkHandler starts the steps, and removing it stops them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.EditTrackActivity
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.TrackAnimationFullscreenActivity
import com.miberen.mapapp.ui.AxisView
import com.miberen.mapapp.ui.ElevationProfileView
import com.miberen.mapapp.ui.MultiplyButton
import java.io.File
import java.io.PrintWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdsState

/**
 * Acts as the click listener for the editable header rows and as the preview map's position
 * overlay, so a confirmed tap on the map reaches onSingleTapConfirmed.
 */
class TrackDetailsFragment : Fragment(), View.OnClickListener, PositionOverlay {

    lateinit var root: View
    lateinit var mapContainer: View
    /**
     * Nullable because the layout may have no empty view; it is hidden once the page is filled.
     */
    var emptyView: View? = null
    lateinit var mapFrag: TileMapPreviewFragment

    lateinit var tvName: TextView
    lateinit var tvDate: TextView
    lateinit var tvDuration: TextView
    lateinit var tvDistance: TextView
    lateinit var tvMaxSpeed: TextView
    lateinit var tvStartTime: TextView
    lateinit var tvSpeedAvg: TextView
    lateinit var tvPointsLabel: TextView
    lateinit var tvPoints: TextView
    lateinit var tvDesc: TextView
    lateinit var tvActivity: TextView
    lateinit var tvAltMinMax: TextView
    lateinit var tvAltGain: TextView
    lateinit var tvAltLoss: TextView
    lateinit var tvAltDataSource: TextView

    lateinit var tvElevationXYScale: TextView

    lateinit var viewflipperElevProfile: ViewFlipper
    lateinit var axisViewElevation: ElevationProfileView
    lateinit var axisViewSpeed: AxisView
    lateinit var axisViewAcc: AxisView
    lateinit var btPlayWalk: ImageButton
    lateinit var btPlaySpeedMultiply: MultiplyButton
    lateinit var seekbarWalk: SeekBar
    lateinit var btCollapseExpandWalk: ImageButton
    /**
     * Whether the walk panel is open; flipped only by toggleWalkPanel, which the play button also
     * calls when the panel is closed.
     */
    var walkExpanded: Boolean = false
    lateinit var walkContainer: View

    /**
     * One shared unit setting, passed to every elevation, distance and speed formatter call in
     * this class, so all figures use the same units.
     */
    val unitValue = DistanceValue(null, null)

    /**
     * Set true only after the walk has been prepared for at least two points.
     */
    var hasWalk: Boolean = false

    lateinit var tvDistanceWalk: TextView

    /**
     * Start and end times of the walk; the play button and updateWalkProgress dereference it with
     * !!, so it must be set before either runs.
     */
    @JvmField
    var walkStats: WalkStats? = null

    @JvmField
    var walkPath: GeoPath? = null
    /**
     * The walk marker; its visibility follows walkExpanded, and shareStats writes its info text.
     */
    @JvmField
    var walkSession: MarkerOverlay? = null
    var walkPlaying: Boolean = false
    /**
     * Time position of the walk; 0 means none, and a play press with 0 or endTime rewinds to
     * startTime.
     */
    var pendingTime: Long = 0
    /**
     * Set when the panel collapses or the fragment pauses; while true, updatePlayButton shows the
     * stopped state whatever walkPlaying says.
     */
    var collapsePending: Boolean = false
    /**
     * Cursor states for the three axis views; null until the walk is prepared, and their visible
     * flag follows walkExpanded.
     */
    @JvmField
    var speedAxisState: AxisState? = null
    @JvmField
    var elevAxisState: AxisState? = null
    @JvmField
    var accAxisState: AxisState? = null

    /**
     * The preview map's overlay 3, read after downloadTiles; collapsing the walk panel zooms to
     * its points with !!, so the track must be drawn first.
     */
    var trackLayer: TrackOverlay? = null

    /**
     * Keyed by the parent layout of a header text view, not the text view, because
     * registerClickView sets the listener on the parent.
     */
    val viewRequestCodes = HashMap<View, Int>()

    var walkHandler: Handler? = null

    @JvmField
    val trackStats = InterpolatedPoint()

    /**
     * -1 means no track was passed; showElevationProfile then returns at once and the fetch menu
     * item stays disabled.
     */
    var trackId = -1L
    var trackRecord: Track? = null

    var trackData: List<TrackSegment>? = null

    /**
     * -1 means the whole track; any other value limits the map zoom, walk, elevation data and map
     * links to that segment.
     */
    @JvmField
    var segmentIndex = -1

    /**
     * Last elevation data loaded by showElevationProfile, which may store null; the CSV export
     * dereferences it with !!, and the fetch menu checks it.
     */
    @JvmField
    var elevationStats: ElevationData? = null
    lateinit var dateUtils: DateFormats2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)

        val ctx = requireContext()
        dateUtils = DateFormats2(ctx)
    }

    /**
     * Binds every view and listener before the load coroutine starts, because that coroutine
     * writes to the lateinit views and would fail if they were unset.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_track_details, container, false)
        // Missing keys keep the defaults, so a missing segment index leaves -1 and shows the whole
        // track.
        arguments?.let { args ->
            if (args.containsKey(ARG_TRACK_ID)) {
                trackId = args.getLong(ARG_TRACK_ID)
            }
            if (args.containsKey(ARG_TRACK_SEGMENT)) {
                segmentIndex = args.getInt(ARG_TRACK_SEGMENT)
            }
        }

        root = view.findViewById(R.id.root)
        mapContainer = view.findViewById(R.id.map_container)

        // On a segment page the name, activity and description rows are hidden, since they belong
        // to the whole track; otherwise each row is made clickable with its own request code.
        tvName = view.findViewById<TextView>(R.id.title).apply {
            if (segmentIndex != -1) {
                hideView(this)
            } else {
                registerClickView(this, REQUEST_CODE_EDIT_GENERAL)
            }
        }
        tvDate = view.findViewById(R.id.date)
        tvActivity = view.findViewById<TextView>(R.id.activity).apply {
            if (segmentIndex != -1) {
                hideView(this)
            } else {
                registerClickView(this, REQUEST_CODE_EDIT_SPORT)
            }
        }
        tvDesc = view.findViewById<TextView>(R.id.desc).apply {
            if (segmentIndex != -1) {
                hideView(this)
            } else {
                registerClickView(this, REQUEST_CODE_EDIT_DESC)
            }
        }

        tvDuration = view.findViewById(R.id.track_duration)
        tvDistance = view.findViewById(R.id.track_distance)
        tvStartTime = view.findViewById(R.id.track_start_time)
        tvMaxSpeed = view.findViewById(R.id.track_max_speed)
        tvSpeedAvg = view.findViewById(R.id.track_speed_avg)
        tvAltMinMax = view.findViewById(R.id.track_alt_min_max)
        tvAltGain = view.findViewById(R.id.track_alt_gain)
        tvAltLoss = view.findViewById(R.id.track_alt_loss)
        tvPointsLabel = view.findViewById(R.id.track_points_label)
        tvPoints = view.findViewById(R.id.track_points)
        viewflipperElevProfile = view.findViewById(R.id.viewflipper_elev_profile)
        axisViewElevation = view.findViewById(R.id.elev_profile)
        // Child 1 is shown until the fetch button or a menu item changes it: showElevationProfile
        // shows child 0, and a successful elevation delete shows child 2.
        viewflipperElevProfile.displayedChild = 1
        tvAltDataSource = view.findViewById(R.id.tv_datasource)
        tvElevationXYScale = view.findViewById(R.id.tv_xy_scale)

        view.findViewById<Button>(R.id.bt_fetch_elev_profile).setOnClickListener {
            showElevationProfile()
        }

        axisViewSpeed = view.findViewById(R.id.axisview_speed)
        axisViewSpeed.setAxisViewTouchListener(AxisTouchListener(this, 1))

        axisViewAcc = view.findViewById(R.id.axisview_acc)

        val ctx = requireContext()
        // The layout must contain a TileMapPreviewFragment under this id; otherwise the !! or the
        // cast throws here.
        mapFrag = childFragmentManager.findFragmentById(R.id.map)!! as TileMapPreviewFragment
        // A placeholder state at 0,0 and zoom 0 is applied until the track is drawn; a null state
        // leaves the map as it is.
        val state = TileMapPreviewFragment.createPreviewState(ctx, 0.0, 0.0, 0)
        state?.let {
            mapFrag.applyPreviewState(ctx, it)
        }
        mapFrag.setMapToggleVisible(resources.getBoolean(R.bool.showLayerToggleInDetails))
        mapFrag.positionOverlay = this
        root.visibility = View.GONE
        emptyView = view.findViewById(R.id.empty)

        tvDistanceWalk = view.findViewById(R.id.tv_distance_walk)
        btCollapseExpandWalk = view.findViewById(R.id.bt_expand_collapse_walk)
        // Stays hidden until the walk has been prepared at the end of the load coroutine.
        btCollapseExpandWalk.visibility = View.GONE
        btCollapseExpandWalk.setOnClickListener {
            toggleWalkPanel()
        }

        btPlayWalk = view.findViewById(R.id.bt_play_walk)
        // Selected means the stopped state, matching updatePlayButton while walkPlaying is false.
        btPlayWalk.isSelected = true
        // A press on a closed panel clears walkPlaying and opens the panel first, so it always
        // starts the walk. Pausing drops the queued step and zeroes pendingTime. Starting with
        // pendingTime at 0 or endTime rewinds the seekbar to 0 and begins at startTime. The first
        // step is posted 200 ms later, and the flag flips only after both branches have read it.
        btPlayWalk.setOnClickListener {
            if (!walkExpanded) {
                walkPlaying = false
                toggleWalkPanel()
            }
            if (walkPlaying) {
                walkHandler?.removeMessages(0)
                pendingTime = 0L
            } else {
                if (pendingTime == 0L || pendingTime == walkStats!!.endTime) {
                    seekbarWalk.progress = 0
                    pendingTime = walkStats!!.startTime
                }
                walkHandler?.sendEmptyMessageDelayed(0, 200)
            }
            walkPlaying = !walkPlaying
            updatePlayButton()
        }

        btPlaySpeedMultiply = view.findViewById(R.id.bt_play_speed_multiply)
        btPlaySpeedMultiply.multiplyFactor = 4

        view.findViewById<ImageButton>(R.id.bt_fullscreen).apply {
            setOnClickListener {
                openFullscreenAnimation()
            }
        }

        walkContainer = view.findViewById(R.id.container_expand_collapse_walk)
        // walkExpanded is false on a new instance, so the panel starts hidden.
        walkContainer.visibility = if (walkExpanded) View.VISIBLE else View.GONE
        seekbarWalk = view.findViewById(R.id.seekbar_walk)
        seekbarWalk.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 2))

        val id = trackId
        root.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // Without an attached context, requireContext below would throw, so the views are returned
        // unfilled.
        if (!isAdded) {
            return view
        }
        val ctx1 = requireContext()
        val trackManager = ExportHolder.getInstance(ctx1)
        // The coroutine runs on the main thread, so every view write after each withContext call
        // runs on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            // The track and its points (one section per segment) are read on IO.
            val (loaded, request) = withContext(Dispatchers.IO, FetchTrackCoroutine(trackManager, this@TrackDetailsFragment, id, null, 7) as suspend CoroutineScope.() -> Pair<Track?, DownloadRequest?>)
            // A missing track ends the load and leaves the bound views as they are.
            val track = loaded ?: return@launch
            trackRecord = track
            tvName.text = track.name
            setTextOrHide(track.description, tvDesc)
            setTextOrHide(track.activity, tvActivity)
            // Date, distance and duration are the whole track's, so a segment's page leaves them.
            if (segmentIndex == -1) loadTrackDetails(this@TrackDetailsFragment, track, ctx1)
            // Makes the menu re-run onPrepareOptionsMenu now that trackRecord is set, which
            // reveals the track item group.
            this@TrackDetailsFragment.activity?.invalidateOptionsMenu()
            // Without a download request there is nothing to draw, so neither the map nor the walk
            // is set up.
            request ?: return@launch
            // The track onto the preview map (overlay 3), zoomed to it or to the segment shown;
            // the map's init label is hidden once it is drawn.
            mapFrag.downloadTiles(request, true, id, segmentIndex, MultiActionFunction(this@TrackDetailsFragment, 14) as () -> Unit)
            trackLayer = mapFrag.overlayManager.getOverlay(3) as TrackOverlay?
            // The walk along the track, or along the segment shown: path, marker and axis cursors.
            val sections = request.sections
            val points = ArrayList<DistanceInfo>()
            (if (segmentIndex in sections.indices) listOf(sections[segmentIndex]) else sections).forEach {
                points.addAll(it.points as List<DistanceInfo>)
            }
            // A walk needs two points at least (WalkStats throws otherwise).
            if (points.size < 2) return@launch
            // The walk is prepared on the Default dispatcher; only after it returns does the main
            // thread mark hasWalk and reveal the collapse button.
            withContext(Dispatchers.Default, MapBackgroundJob(this@TrackDetailsFragment, points, ctx1, track, null, 12) as suspend CoroutineScope.() -> Any?)
            hasWalk = true
            btCollapseExpandWalk.visibility = View.VISIBLE
        }

        return view
    }

    /**
     * Only RESULT_OK counts. All three edit codes are handled alike: the name changes only when
     * the extra is present, but description and activity are always passed on, so a missing extra
     * fades their row out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_EDIT_GENERAL, REQUEST_CODE_EDIT_DESC, REQUEST_CODE_EDIT_SPORT -> {
                data?.getStringExtra("name")?.let {
                    tvName.text = it
                }
                val desc = data?.getStringExtra("desc")
                setFadingText(tvDesc, desc)
                val sport = data?.getStringExtra("activity")
                setFadingText(tvActivity, sport)
            }
        }
    }

    override fun onClick(v: View) {
        // Looks up the clicked parent layout; a view with no stored code falls back to the sport
        // request code.
        val requestCode = viewRequestCodes[v] ?: REQUEST_CODE_EDIT_SPORT

        val args = Bundle()
        args.putLong("track_id", trackId)
        // Selects the dialog's section: description 1, sport 2, and anything else, the general
        // request code included, 0.
        args.putInt(
            "fcsd", when (requestCode) {
                REQUEST_CODE_EDIT_DESC -> 1
                REQUEST_CODE_EDIT_SPORT -> 2
                else -> 0
            }
        )

        TrackEditDialogFragment().apply {
            arguments = args
            // The target fragment and request code route the dialog's result back to
            // onActivityResult.
            setTargetFragment(this@TrackDetailsFragment, requestCode)
        }.also { DialogUtils.showDialog(this, it) }
    }

    /**
     * Handled items return true; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_ID_OPEN_ON_MAP -> openTrack()
            MENU_ID_REPLACE_ELEVATION -> {
                // Removes the stored elevation for the whole track, then reloads, so the profile
                // is rebuilt from whatever data is fetched next.
                CoroutineScope(Dispatchers.Main).launch {
                    DatabaseHolder.instanceHolder.getInstance(requireContext()).deleteTrackElevation(trackId)
                    showElevationProfile()
                }
            }
            MENU_ID_EDIT -> {
                Intent(activity, EditTrackActivity::class.java).apply {
                    putExtra(ARG_TRACK_ID, trackId)
                    startActivity(this)
                }
            }

            MENU_ID_DELETE -> {
                AlertDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "title",
                            this@TrackDetailsFragment.getString(R.string.delete)
                        )
                        putString(
                            "msg",
                            this@TrackDetailsFragment.getString(R.string.dlg_delete_confirm_msg)
                        )
                        putString(
                            "bt.pos.txt",
                            this@TrackDetailsFragment.getString(R.string.delete)
                        )
                        putInt("action", ACTION_DELETE)
                    }
                }.also { DialogUtils.showDialog(this, it) }
            }

            // Export-only share dialog for a single item of db type 2, shown from the activity
            // under the tag "dialog".
            MENU_ID_EXPORT -> {
                ShareDialogFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("export_only", true)
                        putInt("dbItemType", 2)
                        putLongArray("dbItemIDs", longArrayOf(trackId))
                    }
                }.also { DialogUtils.showDialog(activity, it, "dialog") }
            }
            // Same item type and id as the export, without export_only, shown from this fragment.
            MENU_ID_SHARE -> {
                ShareDialogFragment().apply {
                    arguments = DistanceValue.bundle(
                        2,
                        "dbItemType"
                    ).apply {
                        putLongArray("dbItemIDs", longArrayOf(trackId))
                    }
                }.also { DialogUtils.showDialog(this, it) }
            }

            MENU_ID_FETCH_ELEVATION -> {
                showElevationProfile()
            }

            MENU_ID_DELETE_ELEVATION_FROM_REPO -> {
                val manager = DatabaseHolder.instanceHolder.getInstance(requireContext())
                val id = trackId
                val segment = segmentIndex
                // The whole track removes all of its elevation data; a segment removes only its
                // profile, and a missing profile (-1) counts as nothing deleted.
                val deleted = if (segment == -1) {
                    manager.deleteTrackElevation(id)
                } else {
                    val profileId = manager.getElevationProfileId(1, segment, id)
                    if (profileId != -1L) manager.deleteElevationProfile(profileId) else false
                }

                if (deleted) {
                    Toast.makeText(
                        context,
                        "Elevation data deleted",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Child 2 is shown only after a successful delete; a failed delete leaves the
                    // flipper as it is.
                    viewflipperElevProfile.displayedChild = 2
                } else {
                    Toast.makeText(
                        context,
                        "Nothing to delete",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            MENU_ID_EXPORT_ELEV_DATA_CSV -> {
                // Export data
                val ctx = requireContext()
                // Writes to one fixed file in the app's "tracks" folder, so each export overwrites
                // the last. elevationStats must have been loaded first, or the !! throws.
                val dir = AdsState.getAppDir(ctx, "tracks")
                val data = elevationStats!!
                val csvFile = File(dir, "elevation.csv")
                // Semicolon-separated: a header line, then one "x;y" row per point; null points
                // give a file with the header only.
                PrintWriter(csvFile.bufferedWriter()).use {
                    it.write("Distance;Altitude\n")
                    data.points?.forEach { entry ->
                        it.println("${entry.x};${entry.y}")
                    }
                }
                PreviewDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("furi", Uri.fromFile(csvFile))
                    }
                }.also { DialogUtils.showDialog(activity, it, "dialog") }
            }
            MENU_ID_SHOW_IN_GOOGLE_EARTH -> {
                try {
                    val ctx = requireContext()
                    // The package counts as installed when its package info can be read;
                    // NameNotFoundException means it is not.
                    val installed = try {
                        ctx.packageManager.getPackageInfo("com.google.earth", 0) != null
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    if (installed) {
                        val act = requireActivity()
                        val id = trackId
                        val trackManager = ExportHolder.getInstance(act)
                        CoroutineScope(Dispatchers.Main).launch {
                            // No KML hand-over in this version: Google Earth is opened, without the track.
                            act.packageManager.getLaunchIntentForPackage("com.google.earth")?.let { act.startActivity(it) }
                        }
                    } else {
                        GeInstallDialogFragment().show(
                            childFragmentManager,
                            GeInstallDialogFragment::class.java.name
                        )
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
            MENU_ID_OPEN_FULLSCREEN_ANIM -> {
                openFullscreenAnimation()
            }
            MENU_ID_QUERY_TRACK -> {
                val trackManager = ExportHolder.getInstance(requireContext())
                if (trackManager.queryTracks("track_id =?", arrayOf(trackId.toString()), null).firstOrNull() != null) {
                    ServiceLocator.getAppSpecifics(requireContext())
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Hands the current map layer (its uuid only when present), centre and zoom to the fullscreen
     * player so it opens on the same view; item_type 1 is the whole track, 2 a segment with its
     * index, and autostart asks it to play at once.
     */
    fun openFullscreenAnimation() {
        val intent = Intent(
            activity,
            TrackAnimationFullscreenActivity::class.java
        )
        val mapView = mapFrag.getMapView()
        mapView.tiledMapLayer?.let {
            intent.putExtra("layer_id", it.id)
            val uuid = it.uuid
            if (uuid != null) {
                intent.putExtra("layer_uuid", uuid)
            }
        }
        intent.putExtra("map_center", MapView.createGeoPoint(mapView))
        intent.putExtra("zoom", mapView.zoomLevel)
        if (segmentIndex == -1) {
            intent.putExtra("item_type", 1)
        } else {
            intent.putExtra("item_type", 2)
            intent.putExtra("segment", segmentIndex)
        }
        intent.putExtra("item_id", trackId)
        intent.putExtra("autostart", true)
        startActivity(intent)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The track item group appears only once the load coroutine has set trackRecord.
        val enable = trackRecord != null
        menu.setGroupVisible(MENU_GROUP_ID_TRACK_EXISTS, enable)

        menu.findItem(MENU_ID_SHOW_IN_GOOGLE_EARTH)?.let {
            // Enabled only when readOnly is exactly false; a missing record compares as null and
            // disables it.
            it.isEnabled = trackRecord?.readOnly == false
        }
        menu.findItem(MENU_ID_FETCH_ELEVATION)?.let {
            // Fetching needs a track id, an active network with one of the listed transports, and
            // no valid elevation data yet (null or invalid). Any other case leaves the item
            // disabled.
            var fetchEnabled = false
            if (trackId != -1L) {
                val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network this returns null, which counts as offline.
                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                val online = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
                if (online) {
                    val stats = elevationStats
                    // status 2: no further elevation data to fetch
                    fetchEnabled = stats == null || !stats.valid
                }
            }
            it.isEnabled = fetchEnabled
        }
    }

    /**
     * All five items share one group, so onPrepareOptionsMenu shows or hides them together; Delete
     * is kept in the overflow.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.add(MENU_GROUP_ID_TRACK_EXISTS, MENU_ID_EXPORT, Menu.NONE, R.string.export)
        menu.add(
            MENU_GROUP_ID_TRACK_EXISTS,
            MENU_ID_SHARE,
            Menu.NONE,
            R.string.share
        )
        menu.add(
            MENU_GROUP_ID_TRACK_EXISTS,
            MENU_ID_OPEN_ON_MAP,
            Menu.NONE,
            R.string.show_on_map
        )
        menu.add(
            MENU_GROUP_ID_TRACK_EXISTS,
            MENU_ID_FETCH_ELEVATION,
            Menu.NONE,
            R.string.fetch_height_data
        )
        menu.add(
            MENU_GROUP_ID_TRACK_EXISTS,
            MENU_ID_DELETE,
            Menu.NONE,
            R.string.delete
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    /**
     * Every confirmed single tap opens the track and reports the event as consumed.
     */
    override fun onSingleTapConfirmed(event: MotionEvent) = openTrack().let { true }

    /**
     * A whole track opens through MapAppHelper by id. A segment sends a view intent with the
     * segment marker to the app's map activity, and the single-top flag reuses that activity when
     * it is already on top. Nothing happens while detached.
     */
    fun openTrack() {
        activity?.let {
            if (segmentIndex == -1) {
                MapAppHelper.openTracks(it, longArrayOf(trackId), true)
            } else {
                val intent = Intent(
                    it,
                    (ServiceLocator.getAppSpecifics(it) as GermanyMapAppSpecifics).mapActivity
                )
                intent.action = Intent.ACTION_VIEW
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("com.miberen.view.what", VIEW_TRACK_SEGMENT)
                intent.putExtra(ARG_TRACK_ID, trackId)
                intent.putExtra(EXTRA_TRACK_SEGMENT, segmentIndex)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Runs only while a handler exists: it drops the queued walk step, marks collapsePending so
     * the play button shows stopped, and clears the handler so later posts through walkHandler?.
     * do nothing.
     */
    override fun onPause() {
        walkHandler?.run {
            removeMessages(0)
            collapsePending = true
            walkHandler = null
        }
        super.onPause()
    }

    /**
     * Show elevation profile based on track id.
     */
    fun showElevationProfile() {
        if (trackId == -1L) {
            return
        }

        // Child 0 is shown before loading, so it stays displayed even when no data is found.
        viewflipperElevProfile.displayedChild = 0

        val ctx = requireContext()
        val manager = DatabaseHolder.instanceHolder.getInstance(ctx)
        // Loads synchronously on the calling thread; even a null result is stored, which keeps the
        // fetch menu item enabled, but the text views change only for non-null data.
        manager.loadElevationData(1, segmentIndex, trackId).let { data ->
            elevationStats = data
            if (data != null) {
                updateAltitudeViews(data)
            }
        }
    }

    /**
     * Valid data fills min/max, gain and loss and shows the data-source label, while a detached
     * fragment returns with no change. Invalid data hides the min/max, gain and loss rows through
     * their parents.
     */
    fun updateAltitudeViews(stats: ElevationData) {
        if (stats.valid) {
            val ctx = context
            if (ctx == null) {
                return
            }
            // Update min/max altitude
            val altMinStr = DistanceFormatter.formatElevation(stats.minElevation, unitValue)
                .format(ctx, FormatStyle2.NORMAL)
            val altMaxStr = DistanceFormatter.formatElevation(stats.maxElevation, unitValue)
                .format(ctx, FormatStyle2.NORMAL)
            tvAltMinMax.text =
                ExportFileNames.join(altMinStr, " / ", altMaxStr)

            // Update elevation gain
            tvAltGain.text = ExportFileNames.join(
                "↗", "",
                DistanceFormatter.formatElevation(stats.gain, unitValue).format(ctx, FormatStyle2.NORMAL)
            )

            // Update elevation loss
            tvAltLoss.text = ExportFileNames.join(
                "↘", "",
                DistanceFormatter.formatElevation(stats.loss, unitValue).format(ctx, FormatStyle2.NORMAL)
            )

            tvAltDataSource.apply {
                text = ctx.getString(R.string.elevation)
                visibility = View.VISIBLE
            }
            // The scale string is read from the elevation view at this moment, so it reflects
            // whatever that view holds when the data is applied.
            tvElevationXYScale.text = axisViewElevation.xyScaleString
        } else {
            tvAltMinMax.setText(R.string.null_value)
            hideView(tvAltMinMax)

            hideView(tvAltGain)
            hideView(tvAltLoss)
        }
    }

    /**
     * Null or blank text hides the parent row; non-blank text only sets the text and does not
     * re-show a hidden row.
     */
    fun setTextOrHide(text: String?, tv: TextView) {
        val parent = tv.parent as ViewGroup
        if (text.isNullOrBlank()) {
            parent.visibility = View.GONE
        } else {
            tv.text = text
        }
    }

    /**
     * Blank text fades out a visible row that is on screen, and the "inFadeOut" tag keeps a second
     * call from restarting the fade. A row that is not on screen is set GONE at once. Non-blank
     * text is always set, and a row that is not VISIBLE fades in. Without a context, visibility is
     * left unchanged.
     */
    fun setFadingText(tv: TextView, text: String?) {
        val parent = tv.parent as ViewGroup
        if (text.isNullOrBlank()) {
            context?.let { ctx ->
                if (parent.visibility != View.GONE) {
                    if (parent.isShown) {
                        if (parent.tag == null || parent.tag != "inFadeOut") {
                            parent.tag = "inFadeOut"
                            AnimationUtils.loadAnimation(ctx, R.anim.fade_out).apply {
                                setAnimationListener(FadeOutListener(parent, 1))
                                parent.startAnimation(this)
                            }
                        }
                    } else {
                        parent.visibility = View.GONE
                    }
                }
            }
        } else {
            tv.text = text
            context?.let { ctx ->
                if (parent.visibility != View.VISIBLE) {
                    parent.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_in))
                    parent.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Updates the player control buttons play/pause based on current state.
     */
    fun updatePlayButton() {
        // Example: playing with no collapse pending gives false (running state); paused, or
        // collapsePending set, gives true (stopped state).
        btPlayWalk.isSelected = !walkPlaying || collapsePending
    }

    /**
     * Stops the walk steps; the play button shows the stopped state.
     */
    fun stopWalk() {
        // pendingTime is kept, so the next play press resumes from it unless it is 0 or endTime.
        walkHandler?.removeMessages(0)
        walkPlaying = false
        updatePlayButton()
    }

    /**
     * Progress is whole seconds since startTime: start 1,000,000 ms and time 1,095,500 ms give
     * 95.5, truncated to 95. walkStats must be set.
     */
    fun updateWalkProgress(time: Long) {
        val startingTime = walkStats!!.startTime
        val timePos = ((time - startingTime) / 1000.0).toInt()
        seekbarWalk.progress = timePos
    }

    /**
     * Collapsing sets collapsePending, fades the panel out with the same tag guard as
     * setFadingText, and zooms the map to every point of the track overlay. Expanding fades the
     * panel in, zooms to the layer's maximum level and centres on the marker. After either, the
     * marker and the three axis cursors follow walkExpanded, and each view is redrawn.
     */
    fun toggleWalkPanel() {
        walkExpanded = !walkExpanded
        updatePlayButton()
        btCollapseExpandWalk.isSelected = walkExpanded
        if (!walkExpanded) {
            collapsePending = true
            val act = activity
            val container = walkContainer
            if (act != null && container.visibility != View.GONE) {
                if (!container.isShown) {
                    container.visibility = View.GONE
                } else if (container.tag == null || container.tag != "inFadeOut") {
                    container.tag = "inFadeOut"
                    AnimationUtils.loadAnimation(act, R.anim.fade_out).apply {
                        setAnimationListener(FadeOutListener(container, 1))
                        container.startAnimation(this)
                    }
                }
            }
            // Uses all segments of trackLayer, even on a segment page, and needs the overlay to
            // have been read after the map load.
            mapFrag.zoomToBox(BoundingBoxKt.fromPoints(trackLayer!!.segments.flatMap { it.points }))
        } else {
            val act = activity
            val container = walkContainer
            if (act != null && container.visibility != View.VISIBLE) {
                container.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_in))
                container.visibility = View.VISIBLE
            }
            val mapView = mapFrag.getMapView()
            mapView.tiledMapLayer?.let {
                mapView.zoomTo(it.maxZoomLevel, null, false)
            }
            walkSession?.let {
                mapView.setMapCenter(it.position)
            }
        }
        walkSession?.let { session ->
            session.visible = walkExpanded
        }
        mapFrag.getMapView().postInvalidate()
        val expanded = walkExpanded
        speedAxisState?.let {
            it.visible = expanded
            axisViewSpeed.invalidate()
        }
        elevAxisState?.let {
            it.visible = expanded
            axisViewElevation.invalidate()
        }
        accAxisState?.let {
            it.visible = expanded
            axisViewAcc.invalidate()
        }
    }

    /**
     * The listener goes on the parent layout, which also carries the text view as its tag; the
     * request code is stored under that layout so onClick can find it.
     */
    fun registerClickView(tv: TextView, reqCode: Int) {
        val layout = tv.parent as View
        layout.tag = tv
        layout.setOnClickListener(this)
        viewRequestCodes[layout] = reqCode
    }

    /**
     * Adds an extra x-axis label for every segment but the first.
     */
    fun addSegmentLabels(axisView: AxisView, data: List<TrackSegment>) {
        val segments = data
        val size = segments.size
        // With three segments, labels go at the start distances of segments[1] and segments[2];
        // zero or one segment adds none.
        for (i in 1 until size) {
            val segment: TrackSegment = segments[i]
            axisView.xAxisExtraLabels.add(segment.startDistance.toFloat())
        }
    }

    /**
     * Update the Axis views.
     *
     * @param relX Relative position on the x axis.
     */
    fun updateAxisViews(relX: Float, p: InterpolatedPoint) {
        context?.let { ctx ->
            speedAxisState?.let {
                val speed = p.speed.toFloat()
                it.update(
                    UnitFormat.formatSpeed(
                        speed.toDouble() * 3.6,
                        false,
                        false,
                        unitValue
                    ).format(ctx, FormatStyle2.NORMAL), relX, speed
                )
                axisViewSpeed.invalidate()
            }
            elevAxisState?.let {
                val alt = p.altitude.toDouble()
                it.update(
                    DistanceFormatter.formatElevation(alt, unitValue).format(ctx, FormatStyle2.NORMAL),
                    relX, alt.toFloat()
                )
                axisViewElevation.invalidate()
            }
            accAxisState?.let {
                val acc = p.accuracy
                it.update(
                    DistanceFormatter.formatDistance(acc, false, unitValue).format(ctx, FormatStyle2.NORMAL), relX, acc
                )
                axisViewAcc.invalidate()
            }
        }
    }

    /**
     * Builds "label (speed)" plus a second line "Altitude: value" when the point has an altitude,
     * and sets it as the marker's info text; with no context or no marker it does nothing. The
     * speed is scaled by 3.6, as in updateAxisViews.
     */
    fun shareStats(p: InterpolatedPoint, label: String) {
        val ctx = context ?: return
        walkSession?.let { session ->
            val s = StringBuilder(label)
            s.append(" (")
            s.append(
                UnitFormat.formatSpeed(
                    p.speed.toDouble() * 3.6,
                    false,
                    false,
                    unitValue
                ).format(ctx, FormatStyle2.NORMAL)
            )
            s.append(")")
            if (p.hasAltitude) {
                s.append("\n")
                s.append(getString(R.string.altitude))
                s.append(": ")
                s.append(
                    DistanceFormatter.formatElevation(p.altitude, unitValue)
                        .format(ctx, FormatStyle2.NORMAL)
                )
            }
            session.setInfoText(s.toString())
        }
    }

    companion object {
        /**
         * The Track ID.
         */
        const val ARG_TRACK_ID: String = "trackId"

        /**
         * Same string as EXTRA_TRACK_SEGMENT, so the argument key and the intent extra match.
         */
        const val ARG_TRACK_SEGMENT: String = "track.segment"

        /**
         * Activity result code to edit track title.
         */
        const val REQUEST_CODE_EDIT_GENERAL: Int = 1601

        /**
         * Activity result code to edit track activity.
         */
        const val REQUEST_CODE_EDIT_SPORT: Int = 1603

        /**
         * Activity result code to edit track description.
         */
        const val REQUEST_CODE_EDIT_DESC: Int = 1602

        /**
         * Groups every item added in onCreateOptionsMenu so they can be shown only once a track is
         * loaded.
         */
        private const val MENU_GROUP_ID_TRACK_EXISTS = 123

        /**
         * Menu item ID for fetching elevation data.
         */
        private const val MENU_ID_FETCH_ELEVATION = 8

        private const val MENU_ID_EDIT = 3
        private const val MENU_ID_DELETE = 4
        private const val MENU_ID_EXPORT = 5
        private const val MENU_ID_SHARE = 6
        private const val MENU_ID_OPEN_ON_MAP = 1
        private const val MENU_ID_SHOW_IN_GOOGLE_EARTH = 9
        private const val MENU_ID_OPEN_FULLSCREEN_ANIM = 23
        private const val MENU_ID_REPLACE_ELEVATION = 11
        private const val MENU_ID_QUERY_TRACK = 24

        /** Delete elevation data for this track from repository.  */
        private const val MENU_ID_DELETE_ELEVATION_FROM_REPO = 21

        /** Export elevation data for this track to a CSV file.  */
        private const val MENU_ID_EXPORT_ELEV_DATA_CSV = 22

        private const val VIEW_TRACK_SEGMENT = "com.miberen.view.track_segment"

        /**
         * Extra carrying segmentIndex in openTrack's segment intent.
         */
        const val EXTRA_TRACK_SEGMENT = "track.segment"

        /**
         * Delete track action.
         */
        private const val ACTION_DELETE = 4

        /**
         * Factory.
         *
         * @param color       The paint's color.
         * @param strokeWidth The paint's stroke width.
         * @return The new paint.
         */
        fun createStrokePaint(color: Int, strokeWidth: Float): Paint {
            // An anti-aliased stroke paint with round joins; the miter limit matters only if the
            // join is later changed to a miter join.
            val p = Paint()
            p.color = color
            p.strokeWidth = strokeWidth
            p.setAntiAlias(true)
            p.style = Paint.Style.STROKE
            p.strokeJoin = Paint.Join.ROUND
            p.strokeMiter = 2.0f
            return p
        }

        /**
         * Hides the parent ViewGroup, which holds the label and the value, not the text view
         * itself; a view without a ViewGroup parent is left as it is.
         */
        fun hideView(view: TextView) {
            val parent = view.parent
            if (parent != null && parent is ViewGroup) {
                parent.visibility = View.GONE
            }
        }
    }
}
