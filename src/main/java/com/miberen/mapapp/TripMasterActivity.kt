/*
 * Shows a grid of trip-data fields and binds to TrackingService while the screen is resumed. The
 * grid's size depends on orientation and screen width. onCreate builds the grid, hands the cells
 * to a SimpleListAdapter and TripMasterController, and sets up an action-bar ViewFlipper for
 * status; onResume binds and onPause unregisters the callback and unbinds, both gated by
 * serviceBound. The options menu and each cell's overflow menu offer value resets, a layout reset
 * and a maximized copy of a field in a PopupWindow spanning a two-by-two block of cells. Touches
 * reach gestureDetector before any view, and updateStatusView turns service state bit flags into
 * the status text and flipper page.
 */
package com.miberen.mapapp

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import com.miberen.germany.R
import com.miberen.mapapp.dlg.ExpandableListResultListener
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.prefs.V11OptionsActivity
import com.miberen.mapapp.prefs.V11UnitsAndFormatsPreferenceActivity
import com.miberen.mapapp.ui.AGridLayout

import java.util.Collections

import unnamed.ActivityLauncher
import unnamed.ClickHandler
import unnamed.Constants
import unnamed.DialogUtils
import unnamed.EdgeToEdgeHelper
import unnamed.LocationUtils
import unnamed.LogUtils
import unnamed.MapController
import unnamed.MapMessageHandler
import unnamed.MultiChoiceDialog
import unnamed.MultiChoiceDialogFragment
import unnamed.OrientationListener
import unnamed.PopupPosition
import unnamed.SelectionCallback2
import unnamed.ServiceLocator
import unnamed.SimpleListAdapter
import unnamed.SwitchGestureListener
import unnamed.TrackingCallback
import unnamed.TrackingMenuActivity
import unnamed.TripDataUtil
import unnamed.TripMasterController
import unnamed.TripMasterPopupDismissListener
import unnamed.TripMenuListener
import unnamed.TripServiceConnection

/**
 * Shows trip data in a grid of fields, like a bicycle or driving computer.
 * You can select the fields you want to have displayed.
 */
class TripMasterActivity : TrackingMenuActivity(), ExpandableListResultListener, SelectionCallback2, View.OnClickListener {

    /**
     * Set in onCreate only when the launching intent has show_ads and createLayerStore returns
     * non-null; the home action reads it to show an interstitial once.
     */
    var adHelper: MapController? = null

    /**
     * Grid size picked in onCreate from orientation and screen size; showItemPopup uses both to
     * detect the last column and row.
     */
    var cols = 0
    var rows = 0

    /**
     * Main-looper handler: message 1 is sent after values or the layout are reset, and pending
     * message 2 is dropped in onPause.
     */
    @JvmField
    val handler = MapMessageHandler(this, Looper.getMainLooper(), 6)

    lateinit var rootView: AGridLayout
    /**
     * Consulted first in dispatchTouchEvent, so a gesture it consumes never reaches the views.
     */
    var gestureDetector: GestureDetector? = null
    lateinit var tripMasterController: TripMasterController
    val serviceConnection = TripServiceConnection(this, 7)
    val serviceCallback = TrackingCallback(this, 2)

    /**
     * onResume binds only while this is false and onPause unbinds only while it is true, so
     * binding and unbinding stay paired across lifecycle calls.
     */
    var serviceBound = false

    /**
     * Scratch array reused by every hitTestView call, including recursive ones; each call reads it
     * right after writing, so the reuse is harmless.
     */
    val locationBuffer = IntArray(2)
    /**
     * Receives the column and row of the anchor cell in showItemPopup.
     */
    val gridPosition = IntArray(2)

    /**
     * Assigned only when the activity has an action bar; onCreate in portrait and updateStatusView
     * read it.
     */
    lateinit var statusViewFlipper: ViewFlipper

    /**
     * Output of hitTestView; findTouchedView clears it first because hitTestView only writes it on
     * a hit.
     */
    var touchedView: View? = null

    var popupWindow: PopupWindow? = null

    /**
     * Always true, so the first test in onCreateOptionsMenu reduces to checking state bits 0x180.
     */
    val locationEnabled: Boolean = true

    /**
     * Request code 405 comes from the reset dialog built in onOptionsItemSelected; ids holds the
     * chosen entries of its slct.retvals.arr array.
     */
    override fun onSelectionChosen(requestCode: Int, ids: IntArray) {
        when (requestCode) {
            405 -> {
                for (id in ids) {
                    tripMasterController.resetValue(id)
                }
                // Sent once after all resets rather than once per id.
                handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Request code 2 needs an intent carrying used_field, and value must then be a RetValueInt;
     * any other request code or a missing extra is ignored.
     */
    override fun onResultReceived(requestCode: Int, value: ExpandableListViewDialogFragment.RetValue, intent: Intent?) {
        if (requestCode == 2) {
            if (intent != null) {
                if (intent.hasExtra("used_field")) {
                    val usedField = intent.getIntExtra("used_field", -1)
                    tripMasterController.setValue(usedField, (value as ExpandableListViewDialogFragment.RetValueInt).value)
                }
            }
        }
    }

    /**
     * Batch results are ignored by this screen.
     */
    override fun onResultsReceived(values: Array<out ExpandableListViewDialogFragment.RetValue>) {
    }

    /**
     * Returning true here also stops the event from reaching the grid cells and the action bar.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector?.onTouchEvent(ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * The clicked view is a child of a grid cell, so its parent is the cell whose overflow menu
     * opens.
     */
    override fun onClick(v: View) {
        val parent = v.parent as View
        showOverflowMenu(parent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge must be turned on before super.onCreate and setContentView; the insets are
        // applied to the content view once it exists.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            enableEdgeToEdge()
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = false
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tripmaster)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(findViewById(android.R.id.content))
        }

        gestureDetector = GestureDetector(this, SwitchGestureListener(this, 4))

        rootView = findViewById(R.id.agridlayout)

        val isLandscape = resources.getBoolean(R.bool.landscape)
        val isLargeScreen = resources.getBoolean(R.bool.is_sw600dp_device)
        val isSmallScreen = LogUtils.getScreenWidth(this) <= 320f

        // Worked sizes as columns by rows: large screens 5x3 landscape or 3x5 portrait; narrow
        // screens (width up to 320) 3x3 or 2x4; others 3x3 or 2x5.
        if (isLargeScreen) {
            cols = if (isLandscape) 5 else 3
            rows = if (isLandscape) 3 else 5
        } else {
            if (isSmallScreen) {
                cols = if (isLandscape) 3 else 2
                rows = if (isLandscape) 3 else 4
            } else {
                cols = if (isLandscape) 3 else 2
                rows = if (isLandscape) 3 else 5
            }
        }

        rootView.cols = cols
        rootView.rows = rows

        val delegateViews = ArrayList<View>()
        // Each cell gets this top margin, and every column but the first gets it on the left,
        // leaving thin gaps between cells but none on the outer left edge.
        val halfSeparatorWidth = resources.getDimensionPixelSize(R.dimen.dp1)
        for (r in 0 until rows) {
            for (c in 0 until cols) {
                val v = layoutInflater.inflate(R.layout.tripmaster_item, rootView, false)
                // Id is row * 10 + column, e.g. row 2, column 1 gives 21; ids stay distinct
                // because there are never more than 5 columns.
                v.id = r * 10 + c
                val clp = AGridLayout.LayoutParams(c, r)
                clp.topMargin = halfSeparatorWidth
                clp.bottomMargin = 0
                clp.leftMargin = if (c == 0) 0 else halfSeparatorWidth
                clp.rightMargin = 0
                rootView.addView(v, clp)
                delegateViews.add(v)
            }
        }
        val fieldFactory = layoutInflater
        val logTag = javaClass.name
        // Number of cells, e.g. 10 for a 2x5 grid, passed with each field id added to
        // preferredIds.
        val maxCount = delegateViews.size
        val preferredIds = ArrayList<Int>()
        TripDataUtil.addIds(preferredIds, maxCount, 1)
        TripDataUtil.addIds(preferredIds, maxCount, 2)
        TripDataUtil.addIds(preferredIds, maxCount, 3)
        TripDataUtil.addIds(preferredIds, maxCount, 4)
        TripDataUtil.addIds(preferredIds, maxCount, TripDataUtil.DISTANCE_CURRENT(this))
        TripDataUtil.addIds(preferredIds, maxCount, 19)
        TripDataUtil.addIds(preferredIds, maxCount, 7)
        TripDataUtil.addIds(preferredIds, maxCount, 8)
        TripDataUtil.addIds(preferredIds, maxCount, 10)
        TripDataUtil.addIds(preferredIds, maxCount, 52)
        TripDataUtil.addIds(preferredIds, maxCount, 14)
        TripDataUtil.addIds(preferredIds, maxCount, 15)
        TripDataUtil.addIds(preferredIds, maxCount, 16)
        TripDataUtil.addIds(preferredIds, maxCount, 18)
        TripDataUtil.addIds(preferredIds, maxCount, 9)
        TripDataUtil.addIds(preferredIds, maxCount, 28)
        TripDataUtil.addIds(preferredIds, maxCount, 12)

        // The adapter receives the cells and the preferred ids in the order they were added above.
        val adapter = SimpleListAdapter(this, delegateViews, preferredIds, logTag)

        tripMasterController = TripMasterController(this, fieldFactory, adapter, this)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Keeps the display on while the grid is visible if the user preference is set; the
        // default is off.
        rootView.keepScreenOn = prefs.getBoolean("cb_keep_display_active", false)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayUseLogoEnabled(false)

            // The custom status view replaces the title; its flipper has pages 0 (static title), 1
            // (waiting indicator) and 2 (multi-line status) as used by updateStatusView.
            actionBar.setCustomView(R.layout.tripmaster_status)
            statusViewFlipper = actionBar.customView.findViewById(R.id.status_viewflipper)
        }

        if (!resources.getBoolean(R.bool.landscape)) {
            // Cached once in LogUtils: the screen width divided by the pixel size of one dp. If
            // getScreenWidth gives 1080 and dp1 is 2.625 px, the result is about 411, which is at
            // most 420, so the waiting text shrinks to 12sp.
            if (LogUtils.screenWidthDp == 0f) {
                val dpSize = resources.getDimension(R.dimen.dp1)
                LogUtils.screenWidthDp = LogUtils.getScreenWidth(this) / dpSize
            }
            if (LogUtils.screenWidthDp <= 420) {
                val waitingTV = statusViewFlipper.findViewById<TextView>(R.id.status_waiting_textview)
                waitingTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
        }

        if (intent.getBooleanExtra("show_ads", false)) {
            // createLayerStore may return null, in which case adHelper stays null and no ad is
            // loaded.
            ServiceLocator.getAppSpecifics(this).createLayerStore(this)?.apply {
                adHelper = this
                loadAd(this@TripMasterActivity)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var showMainActionAlways = false
        try {
            // A missing controller or service is treated as state 0.
            val state = controller?.service?.state ?: 0
            // True only when the state has a recording or paused bit (0x80 or 0x100). Then no
            // location item is added and the reset action is forced into the bar.
            if (locationEnabled && (!locationEnabled || (state and 0x180) > 0)) {
                showMainActionAlways = true
            } else {
                // Location icon choice: bits 0x0C give the waiting icon, otherwise bit 0x1000
                // gives the active icon, otherwise the plain one.
                val mbResId = if ((state and 0x0C) > 0) {
                    R.drawable.jk_tb_locate_me_waiting_vector
                } else if ((state and 0x1000) > 0) R.drawable.jk_tb_locate_me_active_vector
                else R.drawable.jk_tb_locate_me_vector_daynight
                menu.add(Menu.NONE, 401, Menu.NONE, R.string.my_location)
                    .setIcon(mbResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                showMainActionAlways = false
            }

            buildTrackMenu(menu, state)
        } catch (re: RemoteException) {
            Constants.debugLevel
        }

        menu.add(Menu.NONE, 405, Menu.NONE, R.string.reset_values)
            .setIcon(R.drawable.jk_tb_reset_state)
            .setShowAsAction(if (showMainActionAlways) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(Menu.NONE, 404, Menu.NONE, R.string.reset_layout).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        val prefsMenu = menu.addSubMenu(R.string.preferences)
        prefsMenu.add(Menu.NONE, 7, Menu.NONE, R.string.prefs_cat_common)
        prefsMenu.add(Menu.NONE, 8, Menu.NONE, R.string.units_and_formats)
        // getItem on the submenu returns the menu item that opens it, so the whole Preferences
        // entry goes to the overflow.
        val item = prefsMenu.item
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        tripMasterController.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // dismissPopup returns false after closing a popup, so Back is consumed then; with no
            // popup open, Back falls through to super and leaves the screen.
            if (!dismissPopup()) return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event)
        } else if (keyCode == KeyEvent.KEYCODE_T) {
            finishAfterTransition()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            401 -> {
                LocationUtils.checkLocationPermissionAndStart(this, controller)
                return true
            }
            406 -> {
                return true
            }
            7 -> {
                val intent = Intent(this, V11OptionsActivity::class.java)
                startActivity(intent)
                return true
            }
            8 -> {
                val intent = Intent(this, V11UnitsAndFormatsPreferenceActivity::class.java)
                startActivity(intent)
                return true
            }
            405 -> {
                // Builds two parallel arrays: labels[i] is shown for the id in retVals[i], and
                // only resettable ids are included.
                val keys = tripMasterController.allIds
                val ids = Collections.unmodifiableCollection(keys)
                val enabledIds = ArrayList<Int>()
                val labels = ArrayList<String>()

                for (id in ids) {
                    if (tripMasterController.resettableIds.contains(id)) {
                        enabledIds.add(id)
                        labels.add(TripDataUtil.getFieldLabel(this, id))
                    }
                }
                val objects = labels.toTypedArray()
                val retVals = enabledIds.toIntArray()
                val autoCloseRes = R.string.autoreset_0_seconds
                // While recording or paused (bits 0x180) the timed MultiChoiceDialog is used and
                // given the timed flag and auto-close text below.
                val isTimedDialog = ((controller?.service?.state ?: 0) and 0x180) > 0

                val dlg: DialogFragment = if (isTimedDialog) {
                    MultiChoiceDialog()
                } else {
                    MultiChoiceDialogFragment()
                }
                val args = Bundle()
                args.putString("title", getString(R.string.reset))
                args.putString("bt.pos.txt", getString(R.string.reset))
                args.putStringArray("slct.arr", objects)
                args.putIntArray("slct.retvals.arr", retVals)
                // 405 is the request code that onSelectionChosen handles.
                args.putInt("action", 405)
                if (isTimedDialog) {
                    args.putBoolean("timed", true)
                    args.putInt("autoCloseResId", autoCloseRes)
                }
                dlg.arguments = args
                DialogUtils.showDialog(this@TripMasterActivity, dlg, "dialog")
                return true
            }
            404 -> {
                // Message 1 follows the layout reset, as after a value reset.
                tripMasterController.resetLayout()
                handler.sendEmptyMessage(1)
                return true
            }
            android.R.id.home -> {
                val helper = adHelper
                // The interstitial is shown at most once per ready ad, because adReady is cleared
                // here.
                if (helper != null && helper.adReady) {
                    helper.interstitialAd?.show(this)
                    helper.adReady = false
                }
                finishAfterTransition()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Pending message 2 is dropped so it is not handled while the screen is paused.
        handler.removeMessages(2)

        Constants.debugLevel
        javaClass.name + "#unbindService()"

        if (serviceBound) {
            try {
                // The callback is unregistered before unbinding, while the service link still
                // exists.
                controller?.unregisterListener(serviceCallback)
                unbindService(serviceConnection)
                serviceBound = false
            } catch (re: RemoteException) {
                Constants.debugLevel
            }
        }

        // The maximized popup is closed on pause so it is not left attached to a paused window.
        dismissPopup()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Item id 160914 is disabled here whenever the menu contains it.
        val miSearch = menu.findItem(160914)
        if (miSearch != null) {
            miSearch.isEnabled = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        if (!serviceBound) {
            val intent = Intent(this, TrackingService::class.java)
            // Flags 0 mean no BIND_AUTO_CREATE: this binding does not start TrackingService; it
            // connects only once the service has been created.
            bindService(intent, serviceConnection, 0)
        }
    }

    /**
     * Dismisses the pop-up of a maximized info if it is showing.
     *
     * @return false if the pop-up was dismissed, true otherwise.
     */
    fun dismissPopup(): Boolean {
        // Returns are inverted: false means a popup was just closed; callers such as onKeyDown
        // rely on this.
        val popup = popupWindow
        if (popup != null && popup.isShowing) {
            popup.dismiss()
            return false
        }
        return true
    }

    /**
     * Hit-test the given view recursively.
     */
    fun hitTestView(view: View, x: Int, y: Int) {
        // Screen coordinates, so x and y must also be screen coordinates.
        val xy = locationBuffer
        view.getLocationOnScreen(xy)
        val lx = xy[0]
        val ly = xy[1]
        val rect = Rect(lx, ly, lx + view.width, ly + view.height)
        if (rect.contains(x, y)) {
            // Each hit overwrites the result, so the deepest hit view wins. Among overlapping
            // siblings the one with the highest child index wins. A hit container with no hit
            // child stays the result.
            touchedView = view
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val child = view.getChildAt(i)
                    hitTestView(child, x, y)
                }
            }
        }
    }

    /**
     * Show the pop-up window with the selected info widget maximized inside.
     *
     * @param anchorView The clicked view in the grid.
     */
    fun showItemPopup(anchorView: View) {
        // Returns early when the controller does not know the view (indexOf gives -1).
        val currType = tripMasterController.indexOf(anchorView)
        if (currType == -1) return

        var popupPos: PopupPosition? = null
        val xy = gridPosition
        if (rootView.getViewPosition(anchorView, xy)) {
            var px = xy[0]
            var py = xy[1]

            // if in last column change position to a in front of this one otherwise use it as anchor
            val atLastCol = px == cols - 1
            val atLastRow = py == rows - 1
            val anchorTopLeft = rootView.getView(if (atLastCol) px - 1 else px, if (atLastRow) py - 1 else py)
            val anchorBottomRight = rootView.getView(if (atLastCol) px else px + 1, if (atLastRow) py else py + 1)
            popupPos = PopupPosition()
            val loc = IntArray(2)

            anchorTopLeft.getLocationOnScreen(loc)
            popupPos.x = loc[0]
            popupPos.y = loc[1]

            anchorBottomRight.getLocationOnScreen(loc)
            val bottomRightX = loc[0] + anchorBottomRight.width
            val bottomRightY = loc[1] + anchorBottomRight.height
            // Width and height run from the top-left cell's origin to the bottom-right cell's far
            // edge, so the inner separator margins are included.
            popupPos.width = bottomRightX - popupPos.x
            popupPos.height = bottomRightY - popupPos.y
        }

        // A new view of the same type is made for the popup; the grid cell stays in place.
        val view = tripMasterController.viewFactory.inflateViewForType(applicationContext, currType)

        // Views implementing OrientationListener copy their state from the grid cell so the
        // enlarged copy starts out matching it.
        if (view is OrientationListener) view.copyFrom(anchorView)

        /* Attach click-listener to the close-button. */
        val ibClose = view.findViewById<View>(R.id.ib_overflow)
        // The overflow button of the new view is reused as the close button: it gets the close
        // icon, and its click goes to ClickHandler instead of the overflow menu.
        ibClose.setBackgroundResource(R.drawable.jk_tb_close_state)
        ibClose.setOnClickListener(ClickHandler(this, 0))

        /* Show the view as a pop-up window. */
        val popup = PopupWindow(view, popupPos!!.width, popupPos.height, true)
        popup.animationStyle = R.style.popup_anim_fade

        val cContext = applicationContext
        val bgColor = ContextCompat.getColor(cContext, R.color.tm_item_bg)
        popup.setBackgroundDrawable(ColorDrawable(bgColor))
        popup.showAtLocation(rootView, Gravity.NO_GRAVITY, popupPos.x, popupPos.y)

        // The popup view is entered in viewIds under that map's own lock, keyed to its field type.
        synchronized(tripMasterController.viewIds) {
            tripMasterController.viewIds[view] = currType
        }

        // popupWindow holds only the newest popup, the one dismissPopup can close.
        val listener = TripMasterPopupDismissListener(this, view)
        popup.setOnDismissListener(listener)
        popupWindow = popup
    }

    /**
     * Show the overflow menu of the clicked info view.
     */
    fun showOverflowMenu(view: View) {
        // No menu is shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed || isFinishing || isDestroyed) return

        /* Identify the current info type. */
        val currType = tripMasterController.indexOf(view)

        /* Create the overflow menu. */
        val popup = PopupMenu(this, view)
        popup.setOnMenuItemClickListener(TripMenuListener(this, currType, view))
        val menu = popup.menu

        // Item ids 1 (replace), 3 (maximize) and 2 (reset) are the ones TripMenuListener receives
        // together with currType and the cell.
        menu.add(Menu.NONE, 1, Menu.NONE, ActivityLauncher.concat(getString(R.string.replace_with), " …"))
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.maximize)

        // Reset is offered only for field types in resettableIds, the same set the reset dialog
        // uses.
        if (tripMasterController.resettableIds.contains(currType))
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.reset)

        popup.show()
    }

    /**
     * The close button of the maximized field's pop-up.
     */
    fun onButtonClicked() {
        dismissPopup()
    }

    companion object {
        const val INITIAL_STATE = 0

        const val defaultRequestCode = 0

        /**
         * Hit-test the given popup view to find out which item was touched and return it.
         *
         * @return The view that was hit otherwise null.
         */
        @JvmStatic
        fun findTouchedView(tripMasterActivity: TripMasterActivity, popupView: View, x: Int, y: Int): View? {
            // Cleared first because hitTestView never clears it on a miss; a null result means the
            // point lies outside popupView.
            tripMasterActivity.touchedView = null
            tripMasterActivity.hitTestView(popupView, x, y)
            val view = tripMasterActivity.touchedView
            if (view != null) {
                // A hit grid cell is returned as is; any other hit view is replaced by its direct
                // parent, which is a cell only when the hit view sits directly inside one.
                if (tripMasterActivity.tripMasterController.adapter.items.contains(view)) {
                    return view
                }
                return view.parent as View
            }
            return null
        }

        @JvmStatic
        fun updateStatusView(tripMasterActivity: TripMasterActivity, state: Int) {
            val svf = tripMasterActivity.statusViewFlipper
            val currDisplayedChild = svf.displayedChild

            // State bits: 0x80 recording, 0x100 paused, 0x400 navigation, 0x200 goto, 0x1000
            // location; recording and paused count as a single task.
            val isRecording = (state and 0x80) > 0
            val isPaused = (state and 0x100) > 0
            val isNavigationActive = (state and 0x400) > 0
            val isGotoActive = (state and 0x200) > 0
            val isLocActive = (state and 0x1000) > 0

            var navTasks = 0
            navTasks += (if (isRecording || isPaused) 1 else 0)
            navTasks += (if (isNavigationActive) 1 else 0)
            navTasks += (if (isGotoActive) 1 else 0)
            navTasks += (if (isLocActive) 1 else 0)

            // With exactly one task, page 2 shows one line for that task; only the location case
            // also shows a sub line.
            if (navTasks == 1) {
                svf.findViewById<View>(R.id.status_textview_multi_main).visibility = View.VISIBLE
                when {
                    isRecording || isPaused -> {
                        svf.findViewById<TextView>(R.id.status_textview_multi_main).text = if (isRecording) tripMasterActivity.getString(R.string.recording_track) else tripMasterActivity.getString(R.string.track_paused)
                        svf.findViewById<View>(R.id.status_textview_multi_sub).visibility = View.GONE
                        if (currDisplayedChild != 2) {
                            svf.displayedChild = 2 // switch to other layout with multiple items
                        }
                    }
                    isNavigationActive || isGotoActive -> {
                        // single task - only navigation or goto active
                        svf.findViewById<TextView>(R.id.status_textview_multi_main).text = if (isGotoActive) tripMasterActivity.getString(R.string.goto_active) else tripMasterActivity.getString(R.string.navigation_active)
                        svf.findViewById<View>(R.id.status_textview_multi_sub).visibility = View.GONE
                        if (currDisplayedChild != 2) {
                            svf.displayedChild = 2 // switch to other layout with multiple items
                        }
                    }
                    isLocActive -> {
                        // single task - only location is active
                        svf.findViewById<TextView>(R.id.status_textview_multi_main).text = tripMasterActivity.getString(R.string.follow_position)
                        val sub = svf.findViewById<TextView>(R.id.status_textview_multi_sub)
                        sub.visibility = View.VISIBLE
                        // isLocActive is always true inside this branch, so the sub line is always
                        // set from the "gps" argument.
                        sub.text = CM.translate(if (isLocActive) "gps" else "network")
                        if (currDisplayedChild != 2) {
                            svf.displayedChild = 2 // switch to other layout with multiple items
                        }
                    }
                }
            } else if (navTasks > 1) {
                if (isRecording) {
                    svf.findViewById<TextView>(R.id.status_textview_multi_main).text = tripMasterActivity.getString(R.string.recording_track)
                }
                svf.findViewById<View>(R.id.status_textview_multi_main).visibility = if (isRecording) View.VISIBLE else View.GONE
                svf.findViewById<View>(R.id.status_textview_multi_sub).visibility =
                    if (isNavigationActive || isGotoActive) {
                        if (isNavigationActive && isGotoActive) {
                            (svf.findViewById<TextView>(R.id.status_textview_multi_sub)).text =
                                tripMasterActivity.getString(R.string.goto_active) + " / " + tripMasterActivity.getString(R.string.navigation_active)

                        } else if (isNavigationActive) {
                            (svf.findViewById<TextView>(R.id.status_textview_multi_sub)).setText(R.string.navigation_active)

                        } else if (isGotoActive) {
                            (svf.findViewById<TextView>(R.id.status_textview_multi_sub)).setText(R.string.goto_active)
                        }
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (currDisplayedChild != 2) {
                    svf.displayedChild = 2 // switch to other layout with multiple items
                }
            } else if ((state and 0x36) > 0) {
                svf.findViewById<TextView>(R.id.status_waiting_textview).setText(R.string.waiting_for_location)
                if (currDisplayedChild != 1) {
                    svf.displayedChild = 1 // switch to progress indicator layout
                }
            } else if (state == 0) {
                if (currDisplayedChild != 0) {
                    svf.displayedChild = 0 // switch to the standard static title
                }
            }
        }
    }
}
