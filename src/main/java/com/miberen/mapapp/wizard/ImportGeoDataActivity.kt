/*
 * Shows what analysis found in a geodata file passed as the intent's data URI, and lets the user
 * import it as waypoints, a track or a route. onCreate either restores a parcelled
 * AnalyzeTaskResult from saved state and shows it at once, or passes the URI to the layer
 * factory's initialize call through a DelegateHolder. showAnalyzeResult picks the import mode (1
 * track, 2 waypoints, 4 route), wires the radio buttons, fills the name field, enables the import
 * button and calls populateGrid. onTaskFinished removes the task and progress fragments, then
 * opens the matching list screen for task codes 1, 2 and 4.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.xml.AnalyzeDataCollector
import unnamed.ActivityUtils
import unnamed.AlertDialogFragment
import unnamed.AppSettings
import unnamed.DelegateHolder
import unnamed.DialogUtils
import unnamed.DispatchingClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.ImportHost
import unnamed.ImportResult
import unnamed.MultiTypeListAdapter
import unnamed.ProVersionDialog
import unnamed.ProgressDialogFragment
import unnamed.TileSourceConfig

/**
 * Import (Geo)data
 *
 */
class ImportGeoDataActivity : AppCompatActivity(), ImportHost {

    /**
     * Set from the intent data in onCreate; replaced by the result's contentUri when analysis
     * succeeds.
     */
    @JvmField
    var dataUri: Uri? = null
    /**
     * When non-null at onCreate, it is shown directly instead of starting a new analysis; it is
     * saved under "ana.tsk.rslt" only when non-null.
     */
    @JvmField
    var analyzeResult: AnalyzeTaskResult? = null
    /**
     * These views are assigned in onCreate after setContentView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waypointsRadio: RadioButton
    lateinit var trackRadio: RadioButton
    lateinit var routeRadio: RadioButton
    lateinit var gridView: GridView
    lateinit var nameField: EditText
    lateinit var statusView: TextView
    lateinit var importButton: Button
    @JvmField
    var pendingTask: ProgressDialogFragment? = null
    /**
     * Read from the "import.PREF_TYPE" extra and stays -1 without it; a value of 4 makes a
     * single-track, single-segment file default to route mode.
     */
    @JvmField
    var prefType: Int = -1
    /**
     * Stays -1 until showAnalyzeResult sets it to 2, 1 or 4; it selects which rows populateGrid
     * builds.
     */
    @JvmField
    var importMode = -1

    /**
     * Any returned result only makes the DB helper create a layer factory; the request code,
     * result code, data and factory are not used here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val helper = ActivityUtils.getDbHelper(this)
        helper.createLayerFactory(this.application)
    }

    /**
     * Back is refused while a fragment tagged "task" exists; onTaskFinished removes that fragment,
     * which allows back again.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fTask: Fragment? = fm.findFragmentByTag("task")
        if (fTask != null) {
            Toast.makeText(this, R.string.op_in_progress, Toast.LENGTH_SHORT).show()
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keyboard is kept hidden on entry, so it does not cover the result grid; this is set
        // before super.onCreate.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        title = "${getString(R.string.Import)} (${getString(R.string.app_name)})"

        setContentView(R.layout.import_data2)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val content = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(content)
            enableEdgeToEdge()
        }

        nameField = findViewById(R.id.et_name)

        gridView = findViewById(R.id.gridview_detected_features)
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        // Each grid cell starts the fade-in 0.2 of the animation's duration after the previous
        // column and after the previous row.
        gridView.layoutAnimation = GridLayoutAnimationController(animation, 0.2f, 0.2f)

        statusView = findViewById(R.id.tv_status)
        waypointsRadio = findViewById(R.id.rb_waypoints)
        trackRadio = findViewById(R.id.rb_track)
        routeRadio = findViewById(R.id.rb_route)
        importButton = findViewById(R.id.bt_import)
        // The button stays disabled unless showAnalyzeResult finds pro access and at least one
        // track, point or waypoint.
        importButton.isEnabled = false
        importButton.setOnClickListener(ImportButtonClickListener(this))
        findViewById<Button>(R.id.bt_cancel).setOnClickListener(DispatchingClickListener(this, 13))

        // A restored result skips the intent path below, so rotating the screen does not start a
        // second analysis.
        if (savedInstanceState != null && savedInstanceState.containsKey("ana.tsk.rslt")) {
            analyzeResult = savedInstanceState.getParcelable("ana.tsk.rslt")
        }

        if (analyzeResult != null) {
            showAnalyzeResult(analyzeResult!!)
        } else {
            val extras = intent
            if (extras != null) {
                prefType = extras.getIntExtra("import.PREF_TYPE", prefType)
                val uri = extras.data
                this.dataUri = uri
                // Without a URI only the generic error is shown and nothing is analysed.
                if (uri == null) {
                    showMessage(getString(R.string.error_occurred))
                } else {
                    val helper = ActivityUtils.getDbHelper(this)
                    // The double-bang throws if the factory is null; otherwise initialize gets
                    // this activity and the URI.
                    helper.createLayerFactory(this.application)!!
                        .initialize(this.application, DelegateHolder(23, this@ImportGeoDataActivity, uri))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val result: AnalyzeTaskResult? = this.analyzeResult
        if (result != null) outState.putParcelable("ana.tsk.rslt", result)
    }

    /**
     * Add items to the grid view giving feedback about the analysis and
     * selection of type.
     *
     * @param analyzeTaskResults
     */

    fun populateGrid(analyzeTaskResults: AnalyzeTaskResult, importMode: Int) {
        // Each row is a TileSourceConfig built from either a (label, Boolean, Boolean) or an (Int,
        // label, Boolean) constructor; the finished list goes to a MultiTypeListAdapter.
        val tsList = ArrayList<TileSourceConfig>()
        val r = resources
        val trackCount = analyzeTaskResults.getTrackCount()

        val collector = analyzeTaskResults.collector
        // A missing collector counts as zero segments and zero points, so labels still render, for
        // example "0 points".
        val segCount = collector?.segmentCount ?: 0
        val trackPoint = collector?.pointCount ?: 0

        when (importMode) {
            1 -> {
                val trackLabel = r.getQuantityString(R.plurals.tracks, trackCount, trackCount)
                val hasTracks = trackCount > 0
                tsList.add(TileSourceConfig(trackLabel, hasTracks, hasTracks))

                val segLabel = r.getQuantityString(R.plurals.segments, segCount, segCount)
                // Segments show as present whenever tracks exist, otherwise only when segCount >
                // 0. With 0 tracks and 3 segments, the track row is false and the segment row is
                // true.
                val hasSegments = if (hasTracks) hasTracks else segCount > 0
                tsList.add(TileSourceConfig(segLabel, hasSegments, hasSegments))

                val pointsLabel = r.getQuantityString(R.plurals.points, trackPoint, trackPoint)
                tsList.add(TileSourceConfig(6, pointsLabel, false))

                val hasTimes = collector?.hasTimes ?: false
                tsList.add(TileSourceConfig(4, getString(R.string.times), hasTimes))

                val hasAltitudes = collector?.hasAltitudes ?: false
                tsList.add(TileSourceConfig(4, getString(R.string.altitudes), hasAltitudes))

                val hasSpeeds = collector?.hasSpeeds ?: false
                tsList.add(TileSourceConfig(4, getString(R.string.speeds), hasSpeeds))

                val hasAccuracies = collector?.hasAccuracies ?: false
                tsList.add(TileSourceConfig(4, getString(R.string.accuracies), hasAccuracies))

            }
            2 -> {
                // Waypoint mode shows only the count row and a waypoint-altitude flag.
                val wayPoitCount = analyzeTaskResults.getWaypointCount()
                val hasWaypoints = wayPoitCount > 0
                val wayPointLabel = r.getQuantityString(R.plurals.waypoints, wayPoitCount, wayPoitCount)
                tsList.add(TileSourceConfig(wayPointLabel, hasWaypoints, hasWaypoints))

                val hasAltitudes = collector?.hasWaypointAltitudes ?: false
                tsList.add(TileSourceConfig(4, getString(R.string.altitudes), hasAltitudes))
            }
            4 -> {
                // The route label is driven by the track count, since a route here is imported
                // from a single track.
                val routeLabel = r.getQuantityString(R.plurals.routes, trackCount, trackCount)
                tsList.add(TileSourceConfig(6, routeLabel, false))

                val pointsLabel = r.getQuantityString(R.plurals.points, trackPoint, trackPoint)
                tsList.add(TileSourceConfig(6, pointsLabel, false))
            }
        }
        // When importMode is none of 1, 2 or 4, tsList stays empty and the grid shows nothing.
        val adapter = MultiTypeListAdapter(this, this.layoutInflater, tsList)
        gridView.adapter = adapter
    }

    override fun onTaskFinished(taskCode: Int, result: ImportResult) {
        // Results that arrive after the activity is closing are dropped before any fragment
        // transaction.
        if (isFinishing || isDestroyed) return

        // The task and progress fragments are removed in one transaction, which also lifts the
        // back-press block.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fTask = fm.findFragmentByTag("task")
        if (fTask != null) ft.remove(fTask)

        val frg = fm.findFragmentByTag("frg_pgr")
        if (frg != null) ft.remove(frg)
        ft.commit()

        // On success, task codes 1, 2 and 4 close this screen and open the track, waypoint or
        // route list with CLEAR_TOP. "sort.order" 0 is passed only to the track and route lists.
        when (taskCode) {
            1 -> {
                if (result.success) {
                    finish()
                    ActivityUtils.getDbHelper(this)
                    val intent = Intent(this, TrackListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("sort.order", 0)
                    startActivity(intent)
                }
            }
            2 -> {
                if (result.success) {
                    finish()
                    ActivityUtils.getDbHelper(this)
                    val intent = Intent(this, WaypointListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
            4 -> {
                if (result.success) {
                    finish()
                    ActivityUtils.getDbHelper(this)
                    val intent = Intent(this, RouteListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("sort.order", 0)
                    startActivity(intent)
                }
            }
        }
        // A non-null message is shown after navigation too, whether or not the import succeeded.
        result.message?.let { showMessage(it) }
    }

    /**
     * Sets the status text and shows an AlertDialogFragment tagged "dialog", titled with the error
     * label plus "!", with its negative button hidden.
     */
    fun showMessage(msg: String?) {
        statusView.text = msg

        val b = Bundle()
        // The literal is a fallback for a null applicationContext.
        val errorLabel = if (applicationContext == null) "err: frs!" else applicationContext.resources.getString(R.string.error)
        b.putString("title", "$errorLabel!")
        b.putString("msg", msg)
        b.putBoolean("bt.neg.visible", false)
        val pb = AlertDialogFragment()
        pb.arguments = b
        DialogUtils.showDialog(this@ImportGeoDataActivity, pb, "dialog")
    }

    fun showAnalyzeResult(result: AnalyzeTaskResult) {
        val contentUri = result.contentUri
        val aCollector = result.collector
        if (result.success) {
            this.dataUri = contentUri
            val msg = this.getString(R.string.data_contained)
            statusView.text = msg
            nameField.isEnabled = true

            val app = this.application
            // The cached AppSettings.proUnlocked flag is checked first. Otherwise the layer
            // factory is asked, and only a positive answer is cached, so later calls skip the
            // query.
            var pro: Boolean
            if (AppSettings.proUnlocked) {
                pro = true
            } else {
                val ctx = app.applicationContext
                val layerFactory = ActivityUtils.getDbHelper(ctx).createLayerFactory(app)
                pro = layerFactory!!.isProPurchased(ctx)
                if (pro) AppSettings.proUnlocked = pro
            }

            // Without pro, a ProVersionDialog with "piap" true is shown and the import button
            // stays disabled.
            if (!pro) {
                val pb = ProVersionDialog()
                val b = Bundle()
                b.putBoolean("piap", true)
                pb.arguments = b
                DialogUtils.showDialog(this, pb, "dialog")
            } else {
                importButton.isEnabled = aCollector != null && (aCollector.trackCount > 0 || aCollector.pointCount > 0 || aCollector.waypointCount > 0)
            }

            // Track data counts as present when there are points or segments, even with zero
            // tracks.
            val hasWpData = result.getWaypointCount() > 0
            val hasTrackData = result.getTrackCount() > 0 || (aCollector?.pointCount ?: 0) > 0 || (aCollector?.segmentCount ?: 0) > 0
            // Waypoint mode is the default; track data overrides it below.
            importMode = 2
            waypointsRadio.isChecked = true

            if (hasTrackData) {
                importMode = 1
                val name = aCollector?.name
                // The collector's name pre-fills the field, and for exactly one track a non-blank
                // trackName replaces it.
                if (name != null && !name.isBlank()) nameField.setText(aCollector?.name)

                if (result.getTrackCount() == 1) {
                    val trackName = aCollector?.trackName
                    if (trackName != null && !trackName.isBlank()) nameField.setText(aCollector?.trackName)
                }

                // Waypoints can't be chosen when the file has track data but no waypoints.
                if (!hasWpData) {
                    waypointsRadio.isEnabled = false
                }
                trackRadio.isChecked = true

                // A route is offered only when bit 1 of the data kind is set, there are fewer than
                // 2 segments and exactly one track. For example, one track with one segment and
                // prefType 4 gives importMode 4 with the route radio checked; two segments disable
                // the route radio.
                if ((result.getDataKind() and 1) > 0
                    && (aCollector?.segmentCount ?: 0) < 2
                    && result.getTrackCount() == 1) {

                    when (prefType) {
                        4 -> {
                            importMode = 4
                            routeRadio.isChecked = true
                        }
                        else -> {
                            trackRadio.isChecked = true
                        }
                    }
                } else {
                    routeRadio.isEnabled = false
                }

                // One listener serves all three radios and gets the result for later grid
                // rebuilds.
                val listener = ImportTypeCheckedListener(this, result)
                waypointsRadio.setOnCheckedChangeListener(listener)
                trackRadio.setOnCheckedChangeListener(listener)
                routeRadio.setOnCheckedChangeListener(listener)
            } else if (hasWpData) {
                // For waypoint-only data, a single waypoint's non-blank name overrides the
                // collector name.
                val name = aCollector?.name
                if (name != null && !name.isBlank()) nameField.setText(aCollector?.name)

                if (result.getWaypointCount() == 1) {
                    val wpName = aCollector?.waypointName
                    if (wpName != null && !wpName.isBlank()) nameField.setText(aCollector?.waypointName)
                }
                // When the data kind is exactly 2, only waypoints can be chosen.
                if (result.getDataKind() == 2) {
                    trackRadio.isEnabled = false
                    routeRadio.isEnabled = false
                }
            }

            if (nameField.isEnabled) {
                // The whole name is selected so typing replaces it.
                nameField.selectAll()
            }

        } else if (result.message != null) {
            // A failed analysis that carries a message shows the error label in status, plus a
            // dialog with the message.
            statusView.text = if (this.applicationContext == null) "err: frs!" else this.applicationContext.resources.getString(R.string.error)
            showMessage(result.message)
        }

        // The grid is built whenever the data kind is non-zero. Otherwise "unknown type" (or the
        // message) is shown, except for failures with a message, which were already shown above; a
        // success with data kind 0 gives the unknown-type dialog.
        if (result.getDataKind() != 0) {
            populateGrid(result, this.importMode)
        } else if (result.success || result.message == null) {
            showMessage(result.message ?: this.getString(R.string.unknown_type))
        }
    }

    /**
     * Holds either a successful analysis (collector and content URI) or a failure built from an
     * exception, with both fields null. It is parcelled so it survives instance-state saving.
     */
    class AnalyzeTaskResult : ImportResult, Parcelable {

        @JvmField
        val contentUri: Uri?
        @JvmField
        val collector: AnalyzeDataCollector?

        constructor(collector: AnalyzeDataCollector, contentUri: Uri) : super(-1L) {
            this.collector = collector
            this.contentUri = contentUri
        }

        /**
         * The localized message is preferred, falling back to the plain message.
         */
        constructor(e: Exception) : super(e.localizedMessage ?: e.message) {
            this.collector = null
            this.contentUri = null
        }

        /**
         * Reads in writeToParcel's order: message, success, URI flag and URI, collector flag and
         * collector. Changing one side means changing the other.
         */
        constructor(parcel: Parcel) : super() {
            message = parcel.readString()
            // Any positive int counts as success; writeToParcel writes 1 or 0.
            success = parcel.readInt() > 0
            contentUri = if (parcel.readInt() > 0) {
                parcel.readParcelable(AnalyzeTaskResult::class.java.classLoader)
            } else null
            collector = if (parcel.readInt() > 0) {
                parcel.readParcelable(AnalyzeTaskResult::class.java.classLoader)
            } else null
        }

        /**
         * Results without a collector report 0 tracks, so failures behave like empty data.
         */
        fun getTrackCount(): Int {
            return collector?.trackCount ?: 0
        }

        /**
         * Without a collector this returns 0, which showAnalyzeResult treats as no recognisable
         * data.
         */
        fun getDataKind(): Int {
            return collector?.getDataKind() ?: 0
        }

        fun getWaypointCount(): Int {
            return collector?.waypointCount ?: 0
        }

        /**
         * Zero means the parcel contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeInt(if (success) 1 else 0)
            parcel.writeInt(if (contentUri != null) 1 else 0)
            parcel.writeParcelable(contentUri, 0)
            parcel.writeInt(if (collector != null) 1 else 0)
            parcel.writeParcelable(collector, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AnalyzeTaskResult> = AnalyzeTaskResultCreator()
        }
    }

    companion object {
        /**
         * semi transparent black.
         */
        @JvmField
        val scrimColor = Color.parseColor("#88000000")

        /**
         * fileExtensions, importExtensions and routeFileExtensions refer to this same array, so
         * changing an element changes all four.
         */
        @JvmField
        val trackFileExtensions = arrayOf(".gpx", ".kml", ".kmz", ".tcx")
        @JvmField
        val routeFileExtensions = trackFileExtensions
        @JvmField
        val fileExtensions = trackFileExtensions
        @JvmField
        val importExtensions = fileExtensions

        /**
         * The JSON extensions are a separate array from the shared track array above.
         */
        @JvmField
        val jsonFileExtensions = arrayOf(".json", ".geojson")
    }
}
