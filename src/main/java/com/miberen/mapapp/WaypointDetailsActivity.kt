/*
 * Shows one waypoint's details. onCreate reads the id from the "wp.id" extra, loads the waypoint
 * through the shared WayPointManager and fills the name, description, coordinate and altitude
 * views, a preview map and two flag switches. The content area frag_container holds one fragment
 * at a time: a photo fragment when the waypoint's first photo file exists, otherwise an animated
 * map, swapped through findContentFragment. Menu ids are dispatched in onOptionsItemSelected; the
 * confirm dialogs carry "action" values 7 and 9, the same codes onActivityResult2 handles. The
 * activity registers with the manager in onCreate, removes itself in onDestroy, and reloads the
 * waypoint in onRangeRemoved.
 */
package com.miberen.mapapp

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionCoroutine2
import unnamed.ActivityResultListener
import unnamed.ActivityUtils
import unnamed.AddWaypointAction
import unnamed.AlertDialogFragment
import unnamed.Analytics
import unnamed.AppState
import unnamed.getCoordConverter
import unnamed.ClickHandler
import unnamed.DistanceFormatter
import unnamed.ListItemKind
import unnamed.RangeListener
import unnamed.PhotoClickListener
import unnamed.PhotoPickHost
import unnamed.EdgeToEdgeHelper
import unnamed.WayPointManager
import unnamed.FileNames
import unnamed.FormatStyle2
import unnamed.FragmentUtils
import unnamed.MapIconProvider
import unnamed.InfoClickListener
import unnamed.JsonResponseHandler
import unnamed.ListSelectDialogFragment
import unnamed.MapOverlayListener
import unnamed.PointClickListener
import unnamed.PositionOverlay
import unnamed.MultiCallback
import unnamed.PrintProgressCallback
import unnamed.ShareDialogFragment
import unnamed.ShowDescriptionListener
import unnamed.ShowOrTakePhotoFragment
import unnamed.TapListener
import unnamed.WayPointListFragment
import unnamed.WaypointFavoriteToggle
import unnamed.WaypointCheckListener
import unnamed.WayPointOverlay
import unnamed.WaypointActions
import java.io.File
import androidx.core.os.bundleOf

/**
 * Show the details of a waypoint.
 */
class WaypointDetailsActivity : AppCompatActivity(), PhotoClickListener, RangeListener, MapOverlayListener,
    ActivityResultListener, TapListener, PositionOverlay, PhotoPickHost {

    /**
     * Receives the waypoint name as its title in updateViews.
     */
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    private lateinit var rootView: View
    /**
     * Child 0 shows the altitude text; onCreate switches to child 1, the fetch-altitude button,
     * when the location has no altitude.
     */
    lateinit var viewFlipper: ViewFlipper
    private lateinit var tvName: TextView
    lateinit var tvDesc: TextView
    /**
     * Holds the elevation formatted by DistanceFormatter with FormatStyle2.NORMAL.
     */
    lateinit var tvAlt: TextView
    private lateinit var ivBg: ImageView

    /**
     * Shared manager instance, assigned in onCreate before it is used. onDestroy relies on that
     * assignment when it removes the listener.
     */
    lateinit var wpMan: WayPointManager
    private lateinit var mapIcons: MapIconProvider

    /**
     * Stays null when the extra is missing (default -1) or the manager has no such waypoint.
     * onCreate then skips all view setup, and the menu actions check for null first.
     */
    var waypoint: WayPoint? = null

    @JvmField var fetchingAltitude = false

    /**
     * Always true, so onPhotoClick opens ViewPhotoActivity.
     */
    private val useInternalViewer = true

    /**
     * Registered while the activity object is constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED. The picked image URI, or null, goes to
     * MultiCallback with code 5.
     */
    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
        MultiCallback(this, 5) as ActivityResultCallback<Uri?>)

    companion object {
        const val noneCode = 0

        const val classMarker = 0

        // Checks the tags in order (map, photo, progress) and returns the first fragment found, or
        // null. Callers remove that fragment in the same transaction that adds a new one, so the
        // container never holds two.
        @JvmStatic
        fun findContentFragment(fm: FragmentManager): Fragment? {
            return fm.findFragmentByTag("frag_map")
                ?: fm.findFragmentByTag("frag_photo")
                ?: fm.findFragmentByTag("frag_progress")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.waypoint_details_activity)
        // Window insets are applied to the content root before edge-to-edge drawing is turned on.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val root = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(root)
            enableEdgeToEdge()
        }

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)

        // -1 is the sentinel for a missing extra. It makes waypoint null below.
        val id = intent.getLongExtra("wp.id", -1)
        // One listener, bound to the id, serves both the name and the description views.
        val listener = ShowDescriptionListener(this, id)

        rootView = findViewById(R.id.root)
        ivBg = findViewById(R.id.iv_bg)

        tvName = findViewById<TextView>(R.id.tv_name).apply {
            setOnClickListener(listener)
        }
        tvDesc = findViewById<TextView>(R.id.tv_desc).apply {
            setOnClickListener(listener)
        }

        val tvCoords = findViewById<TextView>(R.id.tv_coords_default)
        tvAlt = findViewById(R.id.tv_alt)

        viewFlipper = findViewById<ViewFlipper>(R.id.viewflipper)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mapIcons = MapIconProvider(this)

        wpMan = WayPointManager.getInstance(this@WaypointDetailsActivity)
        wpMan.addListener(this@WaypointDetailsActivity)

        waypoint = if (id != -1L) wpMan.getWayPoint(id) else null
        val wp = waypoint

        if (wp != null) {
            val loc = wp.location

            updateViews(wp)

            val coordFormat = getCoordConverter(applicationContext)
            tvCoords.text = coordFormat.formatCoordinates(" ", loc.latitude, loc.longitude)
            tvCoords.setOnClickListener(PointClickListener(this, wp, 0))

            // Only on first creation. After a configuration change the fragment manager restores
            // the content fragment, and adding another here would stack a second one.
            if (savedInstanceState == null) {
                val photoRefs = wpMan.getPhotos(wp.id)
                // Only the first photo reference counts. It is used only if the file exists and is
                // not empty, otherwise the map is shown.
                val photoFile = photoRefs.firstOrNull()?.let { File(it.path)} ?.let {
                    if (it.exists() && it.length() > 0) it else null
                }

                if (photoFile != null) {
                    try {
                        // The authority is the targetPackage string plus ".SharedFilesProvider".
                        // getUriForFile throws if the file lies outside the provider's configured
                        // paths, and the catch then falls back to the map. The URI is kept in
                        // AppState.sharedUri.
                        AppState.sharedUri = FileProvider.getUriForFile(this, "${getString(R.string.targetPackage)}.SharedFilesProvider", photoFile)
                        showPhotoFragment(AppState.sharedUri!!)

                    } catch (e: Exception) {
                        showMapFragment()
                    }
                } else {
                    showMapFragment()
                }

            }

            // With altitude the value is shown directly; without it the flipper shows the fetch
            // button wired to PointClickListener mode 1.
            if (loc.hasAltitude()) {
                tvAlt.text = DistanceFormatter.formatElevation(wp.altitude(), null).format(this, FormatStyle2.NORMAL)
            } else {
                viewFlipper.displayedChild = 1

                findViewById<Button>(R.id.bt_fetch_altitude).setOnClickListener(PointClickListener(this, wp, 1))
            }

            // Take care of the preview map
            val mapPreview = supportFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment
            // Builds a preview centred on the waypoint at zoom level 12. If no state comes back,
            // the preview is left unconfigured, but its layer toggle is still set below.
            val previewState = TileMapPreviewFragment.createPreviewState(
                this, loc.latitude, loc.longitude, 12
            )
            if (previewState != null) {
                previewState.showPosition = true
                previewState.showTiles = true
                mapPreview.applyPreviewState(this, previewState)
                mapPreview.positionOverlay = this
            }
            mapPreview.setMapToggleVisible(resources.getBoolean(R.bool.showLayerToggleInDetails))
            val previewContext = mapPreview.context
            if (previewContext != null) {
                // the waypoint overlay is only created once per preview map
                if (mapPreview.waypointOverlay == null) {
                    val overlay = WayPointOverlay(previewContext, previewContext.resources.getDimension(R.dimen.sp12))
                    mapPreview.mapView.addOverlayItem(overlay, null)
                    mapPreview.waypointOverlay = overlay
                }
                // Hands an AddWaypointAction of kind 2 for this waypoint to the preview. This runs
                // each time onCreate runs, including after recreation.
                mapPreview.queueOrRunAction(AddWaypointAction(2, mapPreview, wp))
            }

            // setup visibility switches
            val swPinned = findViewById<SwitchCompat>(R.id.switch_pinned).also { sw ->
                sw.isChecked = wp.isPinned
                // Each switch starts from the waypoint's stored flag. Its info view gets the
                // switch and index 0 (pinned) or 1 (autostop).
                sw.setOnCheckedChangeListener(WaypointCheckListener(wp, this))
                findViewById<View>(R.id.info_pinned).let { v ->
                    v.setOnClickListener(InfoClickListener(
                        sw, 0
                    ))
                }
            }

            findViewById<SwitchCompat>(R.id.switch_autostop).let { sw ->
                sw.isChecked = wp.autoStop
                sw.setOnCheckedChangeListener(WaypointCheckListener(this, wp))
                findViewById<View>(R.id.info_autostop).let { v ->
                    v.setOnClickListener(InfoClickListener(
                        sw, 1
                    ))
                }
            }
        }
    }

    /**
     * The numeric ids added here are the ones onOptionsItemSelected and onPrepareOptionsMenu match
     * on. Items 5 and 6 sit in the Share submenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, 2, Menu.NONE, "${getString(R.string.photo)}…").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(Menu.NONE, 7, Menu.NONE, R.string.remove_photo)
        menu.add(Menu.NONE, 8, Menu.NONE, R.string.fetch_height_data)
        menu.addSubMenu(R.string.share).let { sub ->
            sub.add(Menu.NONE, 5, Menu.NONE, R.string.waypoint)
            sub.add(Menu.NONE, 6, Menu.NONE, R.string.image)
        }
        menu.add(Menu.NONE, 15, Menu.NONE, R.string.use_with_other_apps)
        menu.add(Menu.NONE, 14, Menu.NONE, R.string.start_google_navigation)
        menu.add(Menu.NONE, 9, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the manager so it no longer calls back into a destroyed activity.
        wpMan.removeListener(this)
    }

    /**
     * Returns true for every id handled below and defers any other id to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val wp = waypoint
        when (item.itemId) {
            android.R.id.home -> finish()
            1 -> { // show on map
                openOnMap()
            }

            2 -> {
                pickPhoto()
            }

           14 -> { // navigate
               if (wp != null)
                   WaypointActions.startNavigation(wp, this)

            }

            // The share dialog gets item type 0 and an array holding just this waypoint's id.
            5 -> {
                if (wp != null) {
                    val frag = ShareDialogFragment()
                    val args = bundleOf("dbItemType" to 0)
                    args.putLongArray("dbItemIDs", longArrayOf(wp.id))
                    frag.arguments = args
                    FragmentUtils.showDialog(this, frag, "dialog")
                }
            }

            // Shares only when a photo fragment is attached and has a URI. onPrepareOptionsMenu
            // also disables this item when no photo fragment exists.
            6 -> {
                val frag = supportFragmentManager.findFragmentByTag("frag_photo") as? ShowOrTakePhotoFragment
                frag?.photoUri?.let { uri ->
                    FileNames.shareFile(
                        this,
                        uri,
                        getString(R.string.image),
                        null,
                        null,
                        "image/jpeg"
                    )
                }
            }

            15 -> {
                if (wp != null)
                    WaypointActions.shareWithOtherApps(wp, this)
            }

            // Removing any earlier "dialog" fragment in the same transaction keeps two confirm
            // dialogs from stacking.
            7 -> {
                val confirm = AlertDialogFragment()
                confirm.arguments = Bundle().also { b ->
                    b.putString("title", getString(R.string.remove_photo))
                    b.putString("msg", getString(R.string.dlg_delete_confirm_msg))
                    b.putString("bt.pos.txt", getString(R.string.delete))
                    b.putInt("action", 7)
                }
                val ft = supportFragmentManager
                try {
                    val t = ft.beginTransaction()
                    val prev = ft.findFragmentByTag("dialog")
                    if (prev != null) {
                        t.remove(prev)
                    }
                    confirm.show(t, "dialog")
                } catch (e: Exception) {
                    // the dialog is simply not shown
                }
            }

            8 -> {
                if (wp != null) {
                    Analytics.fetchAltitude(this, wp,
                        JsonResponseHandler(9, wp, this), PrintProgressCallback(this))
                }
            }

            // Confirming this dialog returns code 9 to onActivityResult2, which toggles the
            // waypoint and closes the screen.
            9 -> {
                val confirm = AlertDialogFragment()
                confirm.arguments = Bundle().also { b ->
                    b.putString("title", getString(R.string.delete))
                    b.putString("msg", getString(R.string.dlg_delete_confirm_msg))
                    b.putString("bt.pos.txt", getString(R.string.delete))
                    b.putInt("action", 9)
                }
                FragmentUtils.showDialog(this, confirm, "dialog")
            }

            11 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    ActionCoroutine2(this@WaypointDetailsActivity, 29).run()
                }
            }

            12 -> {
                // The order of these names matches the indexes in onSetPhotoScaleType. For
                // example, "Fit_XY" is at index 6, which maps to ScaleType.FIT_XY.
                val scaleNames = arrayOf("Center", "Center_Crop", "Center_Inside", "Fit_Center", "Fit_End", "Fit_Start", "Fit_XY")

                val selectDialog = ListSelectDialogFragment()
                selectDialog.arguments = Bundle().apply {
                    putStringArray("slct.arr", scaleNames)
                }
                FragmentUtils.showDialog(this, selectDialog, "dialog")
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The photo items (7 remove, 6 share image) are enabled only while a "frag_photo" fragment
     * exists. The safe calls skip any item not present in this menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val photoFragment = supportFragmentManager.findFragmentByTag("frag_photo")
        val showPhotoTools = photoFragment != null

        menu.findItem(7)?.isEnabled = showPhotoTools
        menu.findItem(6)?.isEnabled = showPhotoTools
        menu.findItem(8)?.isEnabled = !fetchingAltitude
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the first grant result is checked. Request 125 reopens the photo picker once permission
     * is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                125 -> pickPhoto()
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(position: Int) {
    }

    /**
     * Handles the confirmed dialog actions: 9 from the delete dialog and 7 from the remove-photo
     * dialog.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        when (requestCode) {
            9 -> {
                waypoint?.let { wp ->
                    val wpName = wp.name
                    // Names over 16 characters are cut. For example, "Marketplace square north"
                    // has its first space at index 11, which is at least 8, so it becomes
                    // "Marketplace…". "Old Harbour Lighthouse" has its first space at index 3, so
                    // it becomes the first 15 characters, "Old Harbour Lig…".
                    val shortTitle = if (wpName.length > 16) {
                        val tmp = wpName.substring(0, 15)
                        var spaceIdx = tmp.indexOf(' ')
                        if (spaceIdx != -1 && spaceIdx >= 8) {
                            wpName.substring(0, spaceIdx) + "…"
                        } else {
                            "$tmp…"
                        }
                    } else {
                        wpName
                    }

                    // The toggle is launched on the main dispatcher. needsRefresh is set and the
                    // activity finishes without waiting for the coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        WaypointFavoriteToggle(this@WaypointDetailsActivity, wp, 2).invoke(this)
                    }
                    WayPointListFragment.needsRefresh = true
                    finish()
                }
            }
            // Deletes every photo stored for this waypoint id and puts the map back in the content
            // area.
            7 -> waypoint?.let {
                wpMan.deletePhotos(it.id)
                showMapFragment()
            }
        }
    }

    /**
     * A confirmed single tap opens the full map, and returning true consumes the event.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        openOnMap()
        return true
    }

    /**
     * Does nothing when no waypoint is loaded. The target activity class comes from the app
     * specifics, which must be a GermanyMapAppSpecifics, or the cast throws ClassCastException.
     * The extras ask the map to view the waypoint ids given in "wps_ids".
     */
    fun openOnMap() {
        waypoint?.let { wp ->
            val vwpIntent = Intent(this, (ActivityUtils.getAppSpecifics(this) as GermanyMapAppSpecifics).mapActivity).apply {
                action = Intent.ACTION_VIEW
                putExtra("com.miberen.view.what", "com.miberen.view.wpoints_ids")
                putExtra("wps_ids", longArrayOf(wp.id))
            }
            startActivity(vwpIntent)
        }
    }

    /**
     * Opens the system picker limited to images. The result arrives in the MultiCallback
     * registered with pickMediaLauncher.
     */
    override fun pickPhoto() {
        pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Creates a new map fragment on every call. It animates from zoom 16.01 to 16.45 and shows a
     * camera icon when canTakePhotos is true, otherwise an image icon. "startWp" is only set when
     * a waypoint is loaded.
     */
    fun showMapFragment() {
        val animTileMapFrag = AnimatedMapViewFragment().apply {
            arguments = Bundle().also { args ->
                args.putDouble("zoomStart", 16.01)
                args.putDouble("zoomEnd", 16.45)
                args.putBoolean("fav_bt_show", true)
                args.putInt("fav_bt_res_id", if (this@WaypointDetailsActivity.resources.getBoolean(R.bool.canTakePhotos)) {
                    R.drawable.ic_photo_camera_white_24dp
                } else {
                    R.drawable.ic_image_24_white_24dp
                })

                waypoint?.let { wp ->
                    args.putParcelable("startWp", wp)
                }
            }
            clickHandler = ClickHandler(this@WaypointDetailsActivity, 2)
        }

        // Removing the current content fragment and adding the map happen in one committed
        // transaction.
        supportFragmentManager.beginTransaction().also { ft ->
            findContentFragment(supportFragmentManager)?.let { sl ->
                ft.remove(sl)
            }
            ft.add(R.id.frag_container, animTileMapFrag, "frag_map")
        }.commit()
    }

    /**
     * Reuses an attached photo fragment by loading the new URI into it, without a transaction.
     * Otherwise it creates a new fragment that replaces the current content with a fade. In both
     * cases it returns the fragment now showing the URI.
     */
    fun showPhotoFragment(uri: Uri): ShowOrTakePhotoFragment {
        val fm = supportFragmentManager
        val photoFragment = fm.findFragmentByTag("frag_photo") as? ShowOrTakePhotoFragment
        val f = if (photoFragment != null) {
            photoFragment.loadPhoto(uri)
            photoFragment
        } else {
            ShowOrTakePhotoFragment().apply {
                arguments = Bundle().apply {
                    putString("photo_uri", uri.toString())
                }
            }.also { frag ->
                fm.beginTransaction().also { ft ->
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    findContentFragment(supportFragmentManager)?.let { fl ->
                        ft.remove(fl)
                    }
                    ft.add(R.id.frag_container, frag, "frag_photo")
                }.commit()
            }
        }

        return f
    }

    /**
     * Reads this waypoint again from the database (menu item 11, run by ActionCoroutine2 kind 29
     * on the IO dispatcher).
     */
    fun finishOperation() {
        // If the manager no longer has the id, waypoint becomes null. If it was already null, it
        // stays null.
        waypoint = waypoint?.let { wpMan.getWayPoint(it.id) }
    }

    /**
     * Does nothing for null. A category without an icon clears the background image, and a null or
     * blank description shows the null_value string.
     */
    private fun updateViews(wp: WayPoint?) {
        if (wp == null) return
        val iconAsset = mapIcons.getIcon(wp.category)
        if (iconAsset != null) ivBg.setImageResource(iconAsset.iconRes)
        else ivBg.setImageBitmap(null)

        collapsingToolbarLayout.title = wp.name
        tvName.text = wp.name

        tvDesc.text = if (!wp.description.isNullOrBlank()) {
            wp.description
        } else resources.getString(R.string.null_value)
    }

    fun onSetPhotoScaleType(position: Int, scalePosition: Int) {
        val photoFrag = supportFragmentManager.findFragmentByTag("frag_photo") as? ShowOrTakePhotoFragment
        if (photoFrag != null) {
            // Any scale position outside 0..6 falls back to CENTER.
            val scaleType = when (scalePosition) {
                0 -> ImageView.ScaleType.CENTER
                1 -> ImageView.ScaleType.CENTER_CROP
                2 -> ImageView.ScaleType.CENTER_INSIDE
                3 -> ImageView.ScaleType.FIT_CENTER
                4 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.FIT_START
                6 -> ImageView.ScaleType.FIT_XY
                else -> ImageView.ScaleType.CENTER
            }

            // The thumbnail cache is turned off and the current URI is loaded again after the new
            // scale type is set.
            photoFrag.apply {
                useThumbCache = false
                imageView.scaleType = scaleType
                photoUri?.let { photoFrag.loadPhoto(it) }
            }

        }
    }

    /**
     * The thumbnail path is passed only when the file exists. The title falls back to the generic
     * photo label when no waypoint is loaded.
     */
    override fun onPhotoClick(view: ImageView, uri: Uri?, photoFile: File?) {
        if (useInternalViewer) {
            val intent = Intent(this, ViewPhotoActivity::class.java).apply {
                if (photoFile != null && photoFile.exists()) {
                    putExtra("thumb_fpath", photoFile.absolutePath)
                }
                putExtra("title", waypoint?.name ?: getString(R.string.photo))
                putExtra("photo_uri", uri.toString())
            }
            startActivity(intent)

        } else {
            // The chooser intent grants read access to the URI and passes it both as data and as
            // EXTRA_STREAM.
            uri?.let {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setType("image/*")
                    setData(it)
                    putExtra(Intent.EXTRA_STREAM, it)
                }
                startActivity(Intent.createChooser(intent, getString(R.string.view)))
            }

        }
    }

    override fun onRangeAdded(type: ListItemKind, ids: LongArray) {
    }

    /**
     * Reacts only when exactly one waypoint id is removed and it is the shown one. The waypoint is
     * read again from the manager; if it is gone, waypoint becomes null and updateViews leaves the
     * views as they are.
     */
    override fun onRangeRemoved(type: ListItemKind, ids: LongArray) {
        if (ListItemKind.WAYPOINT == type && ids.size == 1) {
            waypoint?.let { wp ->
                if (ids.first() == wp.id) {
                    waypoint = wpMan.getWayPoint(ids.first())
                    updateViews(waypoint)
                }
            }

        }
    }
}
