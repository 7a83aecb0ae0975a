/*
 * Lets the user type a coordinate in one of several formats (decimal degrees, degrees with minutes
 * or seconds, UTM, MGRS, projected EPSG systems, plugin formats), converts it to
 * latitude/longitude, previews it on a map, and saves it as a new way point or writes it back into
 * an existing one. onCreate builds the format and reference-system lists, registers this activity
 * as text watcher on every input field, and picks the default format from preferences. Typed input
 * flows from parseAndApplyInput, which validates and marks field errors, to refreshAddressAndMap,
 * which runs getCoordinateFromFields in a main-dispatcher coroutine and stores the result in
 * coord. displayCoordinate goes the other way and fills the selected format's fields from a
 * latitude/longitude. The shared coord field decides whether the save item is enabled, whether
 * leaving asks to save, and what onDialogResult or applyCoordToWayPoint store, while coordBuffer
 * is a scratch array reused by each projection call.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import android.widget.ViewFlipper
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.ui.ImageViewWRecycle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.absoluteValue
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityResultListener
import unnamed.AdsState
import unnamed.init
import unnamed.AlertDialogFragment
import unnamed.CacheControlParser
import unnamed.CoordConverter
import unnamed.CoordFormat
import unnamed.CoordFormatType
import unnamed.CoordinateFormatter
import unnamed.CoordinateStringFormatter
import unnamed.DialogResultListener
import unnamed.DialogUtils
import unnamed.DistanceFormatter
import unnamed.DmsFormatter
import unnamed.DmsStyle
import unnamed.DoublePoint
import unnamed.EdgeToEdgeHelper
import unnamed.EnterMultiTextDialogFragment
import unnamed.FixedConverter
import unnamed.FormatStyle2
import unnamed.FragmentClickListener
import unnamed.GridProjection
import unnamed.LocationProvider
import unnamed.MgrsConverter
import unnamed.PluginLayerHandler
import unnamed.ProjectedPoint
import unnamed.Proj4Converter
import unnamed.RevealEndListener
import unnamed.ServiceLocator
import unnamed.TaggedHolder
import unnamed.TouchHandler2
import unnamed.WayPointManager
import unnamed.LocationProvider2

/**
 * Add a way point by entering its coordinates.
 */
class AddWaypointFromCoordinatesActivity : AppCompatActivity(),
    TextView.OnEditorActionListener,
    TextWatcher,
    ActivityResultListener, DialogResultListener {

    /**
     * A data class holding the data of a coordinate.
     */
    class Coord(latitude: Double, longitude: Double) : Parcelable {

        /**
         * Label of the reference system the coordinate was derived from.
         */
        @JvmField
        var source = "Default_GPS"
        /**
         * Optional display name; when set, the result view shows it instead of source, and
         * showAddWaypointDialog splits it on commas into name and description suggestions.
         */
        @JvmField
        var name: String? = null

        /**
         * In case we have a location to calculate the distance from, cache the String output.
         */
        private var distanceCache: String? = null

        /**
         * The latitude.
         */
        @JvmField
        val latitude: Double

        /**
         * The longitude.
         */
        @JvmField
        val longitude: Double

        /**
         * Latitude and longitude are fixed at construction; only source, name and the distance
         * cache can change afterwards.
         */
        init {
            this.latitude = latitude
            this.longitude = longitude
        }

        /**
         * Builds a coordinate from a point whose y is taken as latitude and x as longitude, as
         * used for the MGRS result held in coordInput.
         */
        constructor(dp: DoublePoint) : this(dp.y, dp.x)

        /**
         * Get the distance from the given location. Cache the formatted output.
         *
         * @param ctx      The Context
         * @param location The location we can calculate the distance from to this coordinate.
         * @return The formatted distance string.
         */
        fun getDistanceText(ctx: Context, location: Location): String {
            // The text is built once, against the first location passed in; later calls return the
            // cached text even for another location, and the cache is not written to the parcel,
            // so a restored Coord computes it again.
            if (distanceCache == null) {
                val tmp = arrayOf(": ", "")
                val loc2 = Location("")
                loc2.latitude = latitude
                loc2.longitude = longitude
                val distance = location.distanceTo(loc2)
                // tmp holds the separator and the formatted distance in metres from
                // Location.distanceTo; both are appended after the label, giving label + ": " +
                // distance.
                tmp[1] = DistanceFormatter.formatDistance(distance, false, null).format(ctx, FormatStyle2.NORMAL)

                // Without an application context the resource lookup is skipped and a fixed marker
                // text is used as the label.
                val label = if (ctx.applicationContext == null) {
                    "err: frs!"
                } else {
                    ctx.applicationContext.resources.getString(R.string.distance)
                }
                val sb = StringBuilder(label)
                for (s in tmp) {
                    sb.append(s)
                }
                distanceCache = sb.toString()
            }
            return distanceCache!!
        }

        /**
         * No file descriptors are written, so the content mask is zero.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (latitude, longitude, source, name) must match the order CoordCreator
         * reads the values back; the distance cache is not stored.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
            dest.writeString(source)
            dest.writeString(name)
        }

        companion object {
            /**
             * Creator used when onRestoreInstanceState reads the "coord" entry back from the
             * bundle.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Coord> = CoordCreator()
        }
    }

    /**
     * Switches between the input layouts chosen in updateInputView: child 0 decimal lat/lon, 1
     * easting/northing for UTM and projected systems, 2 MGRS, 3 degree/minute/second, 4 plugin.
     */
    private lateinit var inputViewFlipper: ViewFlipper

    // input fields for decimal degrees
    lateinit var latET: EditText
    lateinit var lonET: EditText

    // input fields for UTM
    lateinit var utmZoneET: EditText
    lateinit var northingET: EditText
    lateinit var eastingET: EditText

    // input field for MGRS strings
    lateinit var mgrsET: EditText

    // input fields for degree-minutes-seconds
    lateinit var latDegET: EditText
    lateinit var latMinET: EditText
    lateinit var latSecET: EditText
    /**
     * Checked means south: getCoordinateFromFields negates the latitude when it is checked, and
     * displayCoordinate sets it from the sign of the value.
     */
    lateinit var tbLatNS: ToggleButton
    private lateinit var tvLabelLatSec: TextView

    lateinit var lonDegET: EditText
    lateinit var lonMinET: EditText
    lateinit var lonSecET: EditText
    /**
     * Checked means west, handled like tbLatNS but for the longitude.
     */
    lateinit var tbLonEW: ToggleButton
    private lateinit var tvLabelLonSec: TextView

    // result views
    private lateinit var resultContainer: View
    private lateinit var nameText: TextView
    private lateinit var coordText: TextView
    lateinit var adrTV: TextView
    private lateinit var distanceText: TextView
    lateinit var altTV: TextView

    // the height the elevation service answered (TaggedDelegate), shown in altTV
    var elevation = 0f
    var elevationDone = false

    // the map
    private lateinit var mapPreviewFragment: TileMapPreviewFragment

    lateinit var locationProvider: LocationProvider

    // the Minimap
    @JvmField var minimapView: ImageViewWRecycle? = null

    lateinit var projReg: Proj4Converter

    /**
     * Six decimals with US symbols so the text always uses a dot, e.g. 52.5 becomes "52.500000",
     * which parseCoordPair reads back unchanged.
     */
    private val coordFormat = DecimalFormat("##0.000000", DecimalFormatSymbols(Locale.US))

    /**
     * Scratch output of each projReg.transform call here: index 0 is x (easting or longitude),
     * index 1 is y (northing or latitude). It is shared, so its values are only meaningful right
     * after the call that filled it.
     */
    @JvmField
    val coordBuffer = DoubleArray(2)
    /**
     * Output point for the MGRS parser; it is read into a Coord right after a successful parse.
     */
    @JvmField
    val coordInput = DoublePoint()

    @JvmField
    var pendingFlag = false

    // the button to parse and apply the input set by the user
    lateinit var parseButton: FloatingActionButton

    // possible coordinate formats
    private val coordFormats = ArrayList<CoordFormat>()

    // the selected coordinate format
    @JvmField
    var selectedFormat: CoordFormat? = null
    @JvmField
    var selectedRefSystem: CoordFormat? = null

    // convenience savers for the different coordinate formats
    private lateinit var ctLatLon: CoordFormat
    private lateinit var ctLatLonDMS: CoordFormat
    private lateinit var ctUTM: CoordFormat
    private lateinit var ctMGRS: CoordFormat

    //// Plugin handling --------------------------------------------------------------------------
    private val pluginCache = HashMap<CoordFormat, Coord>()

    /**
     * The last evaluated coordinate, or null when the fields did not yield one. It enables the
     * save item, decides whether leaving asks to save, and is the value onDialogResult and
     * applyCoordToWayPoint store.
     */
    @JvmField var coord: Coord? = null

    // toggle to define if the spinner with the reference systems for geographic coordinates is hidden
    @JvmField
    var refSystemHidden = true

    private val latLonEnabled = true

    private val utmEnabled = true
    /**
     * Geographic reference systems offered in the second spinner; once any geographic EPSG code is
     * configured, EPSG:4326 is inserted first, followed by each configured geographic code in
     * order.
     */
    @JvmField
    val refSystems = ArrayList<CoordFormat>()

    /**
     * Last known device location read once in onCreate; when null the distance line of the result
     * stays hidden.
     */
    private var lastLocation: Location? = null
    @JvmField
    var accuracyThreshold = 0f

    /**
     * Folder for a new way point; -1 means none, and onDialogResult then leaves the parent
     * untouched.
     */
    @JvmField
    var folderId = -1L

    /**
     * Non-null in edit mode (intent extra "wp.id"): saving then writes coord into this way point
     * instead of creating a new one.
     */
    @JvmField var editedWayPoint: WayPoint? = null

    lateinit var coordFormatSpinner: Spinner
    private lateinit var latLonRefSystemSpinner: Spinner

    /**
     * Created only on first access.
     */
    @JvmField
    val latLonPatternHolder =
        lazy { GridProjection() }

    /**
     * MGRS parser created on first use; its state field carries the outcome of the last check in
     * parseAndApplyInput and picks the error text there.
     */
    @JvmField
    val mgrsParserHolder = lazy { MgrsConverter() }

    /**
     * Regex for the UTM zone text, fetched on first use by splitUtmZoneParts.
     */
    private val utmPatternHolder = lazy { GridProjection.zonePattern }

    /**
     * Builds the format lists, binds the views, selects the default format and reference system
     * from preferences, and then applies any coordinate, way point or folder passed in the intent.
     * The order matters: the lists must exist before the spinner adapters are built, and
     * selectedFormat must be set before updateInputView, which asserts it is non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.waypoint_add)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val rootContainer = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(rootContainer)
            enableEdgeToEdge()
        }

        inputViewFlipper = findViewById(R.id.viewflipper_input)

        val specifics = TaggedHolder(this)

        // The four built-in formats must be found; a missing one makes the non-null assertion
        // throw here.
        ctLatLon = specifics.findFormat(CoordFormatType.LatLon)!!
        ctLatLonDMS = specifics.findFormat(CoordFormatType.LatLonDegMinSec)!!
        ctUTM = specifics.findFormat(CoordFormatType.UTM)!!
        ctMGRS = specifics.findFormat(CoordFormatType.MGRS)!!

        // The holder's pending formats become the first spinner entries; the fixed spinner
        // positions used further down depend on their order.
        @Suppress("UNCHECKED_CAST")
        val pendingFormats = specifics.pending as List<CoordFormat>
        coordFormats += pendingFormats

        val mlm = ServiceLocator.getAppSpecifics(this)
        projReg = mlm.getMapLayerStore(this)

        /* Add the reference systems this MapApp supports */
        val refSystemCodes = (mlm as GermanyMapAppSpecifics).epsgCodes
        // Start value for the preferred lat/lon reference system; it is kept when the preference
        // names epsg:4326.
        var refSystemCode = 4326
        if (null != refSystemCodes) {
            for (epsg in refSystemCodes) {
                val label = specifics.getProjectionLabel(this, epsg)
                // Projected systems become spinner formats of their own with easting/northing
                // input, while geographic ones only feed the reference-system spinner used
                // together with the lat/lon fields.
                val isGeographic = Proj4Converter.isGeographic(epsg)

                //don't add geographic coordinates twice
                if (!isGeographic) {
                    coordFormats += CoordFormat(
                        CoordFormatType.Proj4,
                        label,
                        usesRefSystem = false,
                        epsgCode = epsg
                    )
                } else {
                    /* Add the lat/lon reference system EPSG:4326 first */
                    if (refSystems.isEmpty()) {
                        refSystems += CoordFormat(
                            CoordFormatType.Proj4,
                            specifics.getProjectionLabel(this, 4326),
                            usesRefSystem = true,
                            epsgCode = 4326
                        )
                    }

                    /* add the selectable reference systems to the spinner list */
                    refSystems += CoordFormat(
                        CoordFormatType.Proj4,
                        label,
                        usesRefSystem = true,
                        epsgCode = epsg
                    )
                    // Any geographic code makes the reference-system spinner available.
                    refSystemHidden = false
                }
            }
        }
        val layerRepo = mlm.getMapLayerRepo(this)

        AdsState.init(application)

        val pluginList = ArrayList<layers.PluginLayer>()

        // Every repository item is cast to a plugin layer; an item of another type throws
        // ClassCastException here.
        for (pl in layerRepo.items) {
            pluginList += pl as layers.PluginLayer
        }

        // With at least one plugin layer the plugin handler takes over and the rest of the setup,
        // including all view binding, is skipped.
        if (pluginList.isNotEmpty()) {
            val pl = pluginList.firstOrNull()
            if (pl != null) {
                PluginLayerHandler.handlePluginLayer()
                return
            }
        }

        // get the selected coordinate format
        selectedFormat = coordFormats[0]

        // Coordinate-format Spinner (allows user to select the format of the input)
        coordFormatSpinner = findViewById(R.id.spinner_type)
        coordFormatSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, coordFormats).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        // Listener index 0 marks the format spinner; the reference-system spinner below uses index
        // 1.
        coordFormatSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 0)

        // Reference-system spinner (allows user to select the reference system for lat/lon)
        latLonRefSystemSpinner = findViewById(R.id.spinner_latlon_refsystem)
        // Without geographic reference systems the spinner is hidden and gets neither adapter nor
        // listener.
        if (refSystemHidden) {
            latLonRefSystemSpinner.visibility = View.GONE
        } else {
            latLonRefSystemSpinner.adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, refSystems).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            latLonRefSystemSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 1)
        }

        latET = findViewById(R.id.et_lat)
        latET.addTextChangedListener(this)
        lonET = findViewById(R.id.et_lon)
        lonET.addTextChangedListener(this)
        // Pressing Done in the last field of a group (longitude, northing, MGRS) runs
        // parseAndApplyInput through onEditorAction.
        lonET.setOnEditorActionListener(this)

        utmZoneET = findViewById(R.id.et_utm_zone)
        utmZoneET.addTextChangedListener(this)
        northingET = findViewById(R.id.et_northing)
        northingET.addTextChangedListener(this)
        northingET.setOnEditorActionListener(this)
        eastingET = findViewById(R.id.et_easting)
        eastingET.addTextChangedListener(this)

        // input field for MGRS strings
        mgrsET = findViewById(R.id.et_mgrs)
        mgrsET.addTextChangedListener(this)
        mgrsET.setOnEditorActionListener(this)

        latDegET = findViewById(R.id.et_lat_deg)
        latDegET.addTextChangedListener(this)
        latMinET = findViewById(R.id.et_lat_min)
        latMinET.addTextChangedListener(this)
        latSecET = findViewById(R.id.et_lat_sec)
        latSecET.addTextChangedListener(this)
        lonDegET = findViewById(R.id.et_lon_deg)
        lonDegET.addTextChangedListener(this)
        lonMinET = findViewById(R.id.et_lon_min)
        lonMinET.addTextChangedListener(this)
        lonSecET = findViewById(R.id.et_lon_sec)
        lonSecET.addTextChangedListener(this)
        tvLabelLatSec = findViewById(R.id.tv_label_lat_secs)
        tvLabelLonSec = findViewById(R.id.tv_label_lon_secs)

        // One touch handler serves both hemisphere toggles.
        val tbOnTouchListener = TouchHandler2(this, 0)
        tbLatNS = findViewById(R.id.tb_lat_n_s)
        tbLatNS.setOnTouchListener(tbOnTouchListener)
        tbLonEW = findViewById(R.id.tb_lon_e_w)
        tbLonEW.setOnTouchListener(tbOnTouchListener)

        resultContainer = findViewById(R.id.container)

        nameText = findViewById(R.id.tv_name)
        coordText = findViewById(R.id.tv_coord)
        adrTV = findViewById(R.id.tv_adr)
        distanceText = findViewById(R.id.tv_dist)
        altTV = findViewById(R.id.tv_alt)

        mapPreviewFragment =
            supportFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment
        // An initial preview at 0,0 with zoom 0 and drawing switched off, so the map shows nothing
        // until a coordinate has been evaluated.
        val previewState =
            TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0)
        previewState?.doDraw = false
        previewState?.let { mapPreviewFragment.applyPreviewState(this, previewState) }

        minimapView = findViewById(R.id.iv_minimap)

        parseButton = findViewById(R.id.bt_parse)
        // The parse button is routed through FragmentClickListener with index 3.
        parseButton.setOnClickListener(FragmentClickListener(this, 3))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Read only here; distances in the result are measured from this location for as long as
        // the activity lives.
        lastLocation = LocationProvider2.getLastKnownLocation(this)
        locationProvider = LocationProvider(this)

        /*
         * check if a default coordinate format is set and select that spinner item (and format).
         */
        var tmpFormat = ctLatLon
        // The preference picks spinner position and format together; a missing or unknown value
        // keeps decimal lat/lon, and both "pref_def_coords_latlon.dm" and ".dms" select position 2
        // with the degree/minute/second format.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val defVal = "pref_def_coords_latlon"
        val defCoordFormat = prefs.getString("pref_def_coord_format", defVal)

        if ("pref_def_coords_utm" == defCoordFormat) {
            // The fixed spinner positions (2 = deg/min/sec, 3 = UTM, 4 = MGRS) assume that order
            // in coordFormats. They must be kept in step with TaggedHolder.pending.
            coordFormatSpinner.setSelection(3)
            tmpFormat = ctUTM
        } else if ("pref_def_coords_mgrs" == defCoordFormat) {
            coordFormatSpinner.setSelection(4)
            tmpFormat = ctMGRS
        } else if ("pref_def_coords_latlon.dm" == defCoordFormat || "pref_def_coords_latlon.dms" == defCoordFormat) {
            coordFormatSpinner.setSelection(2)
            tmpFormat = ctLatLonDMS
        }

        var tmpRefSystem: CoordFormat? = null
        // if enabled, check if a default ref system for lat/lon is set and select that spinner item
        if (!refSystemHidden && prefs.contains("pref_def_coord_ref")) {
            val prefRefsystem = prefs.getString("pref_def_coord_ref", "epsg:4326")!!
            // Only four preference values are recognised; any other becomes -1, matches no entry
            // and leaves selectedRefSystem null.
            refSystemCode = when (prefRefsystem) {
                "epsg:27700" -> 27700
                "epsg:4267" -> 4267
                "epsg:4283" -> 4283
                "epsg:4326" -> refSystemCode
                else -> -1
            }
            val cnt = refSystems.size
            // Selects the first reference system whose EPSG code matches.
            for (i in 0 until cnt) {
                val rs = refSystems[i]
                if (rs.epsgCode == refSystemCode) {
                    latLonRefSystemSpinner.setSelection(i)
                    tmpRefSystem = rs
                    break
                }
            }
        }
        // The chosen values are assigned directly rather than left to the listeners fired by
        // setSelection.
        selectedFormat = tmpFormat
        selectedRefSystem = tmpRefSystem

        updateInputView()

        /* if given extract the coordinates from the intent data */
        val coords = getIntent()
        if (coords != null) {
            if (coords.hasExtra("coords.latlon")) {
                // The array holds latitude then longitude; arrays shorter than two are ignored.
                // The fields are filled and coord is set, but the result view is not evaluated
                // here.
                val d = getIntent().getDoubleArrayExtra("coords.latlon")
                if (d != null && d.size > 1) {
                    showCoordinatesOrError(d[0], d[1])
                    this.coord = Coord(d[0], d[1])
                }
            }
            if (coords.hasExtra("wp.id")) {
                // Edit mode: loads the way point, fills the fields from its location and evaluates
                // them, which sets coord from the field contents.
                val wpId = coords.getLongExtra("wp.id", -1L)
                editedWayPoint = WayPointManager.getInstance(this@AddWaypointFromCoordinatesActivity)
                    .getWayPoint(wpId)
                setTitle(R.string.edit_coordinates)

                val loc = editedWayPoint?.location
                if (loc != null) {
                    showCoordinatesOrError(loc.latitude, loc.longitude)
                }

                refreshAddressAndMap()
            }
            if (coords.hasExtra("folderId")) {
                // Read later by onDialogResult to file the new way point.
                folderId = coords.getLongExtra("folderId", -1L)
            }
        }
    }

    /**
     * Only the save item with id 1 is added; its enabled state is refreshed by
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.save).apply {
            setIcon(R.drawable.jk_tb_save_state)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Save is enabled only while coord holds a result; refreshAddressAndMap calls
        // invalidateOptionsMenu so this runs again after each evaluation.
        menu.findItem(1)?.let { mi ->
            mi.isEnabled = coord != null
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                // When editing, the coordinate is written back without a dialog. Otherwise the
                // name dialog answers through onDialogResult.
                coord?.let { coord ->
                    val existingWayPoint = this.editedWayPoint
                    // Edit mode writes the coordinate back and closes without asking for a name.
                    if (null != existingWayPoint) {
                        applyCoordToWayPoint()
                        finishAfterTransition()
                        return true
                    }

                    showAddWaypointDialog(coord)
                }
                return true
            }
            2 -> {
                // Shows the proj4 definition of the active system: the selected reference system
                // when the format uses one, otherwise the format's own EPSG code, and a plain
                // message when that code is -1.
                val f = AlertDialogFragment()
                val b = Bundle()
                b.putBoolean("bt.pos.visible", false)
                b.putString("bt.neg.txt", getString(R.string.close))
                b.putString("title", "Proj4")
                val sb = StringBuilder()

                if (selectedFormat != null) {
                    val registry = Proj4Converter.getInstance()
                    val format = selectedFormat!!
                    if (format.usesRefSystem && selectedRefSystem != null) {
                        sb.append(Proj4Converter.getEpsgDescription(applicationContext, selectedRefSystem!!.epsgCode))
                        sb.append(":\n")
                        sb.append(Proj4Converter.getProj4Definition(selectedRefSystem!!.epsgCode))
                    } else {
                        if (format.epsgCode != -1) {
                            sb.append(Proj4Converter.getEpsgDescription(applicationContext, format.epsgCode))
                            sb.append(":\n")
                            sb.append(Proj4Converter.getProj4Definition(format.epsgCode))
                        } else {
                            sb.append("No proj4 definition for ")
                            sb.append(format.label)
                        }
                    }
                }

                b.putString("msg", sb.toString())
                f.arguments = b
                DialogUtils.show(this, f, "dialog")
                return true
            }
            3 -> {
                // Fills the decimal fields with a fixed coordinate; setText fires
                // afterTextChanged, which only resets the parse button, so the values still have
                // to be parsed.
                lonET.setText((-74.044533).toString())
                latET.setText(40.689249.toString())
                return true
            }
            android.R.id.home -> {
                // Up navigation takes the same path as Back.
                finishWithSavePrompt()
                return true
            }
        }
        return false
    }

    /**
     * Only coord is stored here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        coord?.let { coord ->
            outState.putParcelable("coord", coord)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("coord")) {
            // After coord is restored the fields are evaluated again, so coord is replaced by
            // whatever the current field contents yield, or by null.
            coord = savedInstanceState.getParcelable<Coord>("coord")
            refreshAddressAndMap()
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action parses; other actions return false and stay with the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parseAndApplyInput()
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Any edit resets the parse button's selected state; the check skips redundant setter
        // calls.
        if (parseButton.isSelected) {
            parseButton.isSelected = false
        }
    }

    /**
     * Evaluate the input for the selected coordinate format and show the result.
     */
    fun refreshAddressAndMap() {
        // A plugin format only hands over to the plugin handler when pluginCache holds a
        // coordinate for it; otherwise nothing happens. Other formats are evaluated in a coroutine
        // on the main dispatcher.
        val bestFormat = selectedFormat
        if (bestFormat?.kind == CoordFormatType.Plugin) {
            if (pluginCache[bestFormat!!] != null) {
                PluginLayerHandler.handlePluginLayer()
                return
            }
        } else {
            val connec = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nw = connec.activeNetwork
            val actNw = connec.getNetworkCapabilities(nw)
            val isOnline = null != actNw &&
                    (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))

            // Without a selected format nothing is evaluated.
            if (bestFormat != null) {
                // lock the current orientation while the input is evaluated
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                    requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
                    requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER
                ) {
                    requestedOrientation = requestedOrientation
                } else {
                    // An unspecified, behind or user orientation is replaced by the current
                    // portrait or landscape one so the screen does not rotate while the coroutine
                    // runs; the coroutine sets it back to unspecified at the end.
                    when (resources.configuration.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }

                        Configuration.ORIENTATION_LANDSCAPE -> {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }

                        Configuration.ORIENTATION_SQUARE -> {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    }
                }

                // The button stays disabled until the coroutine ends, so no second evaluation can
                // start meanwhile; address and altitude are hidden until new values arrive.
                parseButton.isEnabled = false
                adrTV.visibility = View.GONE
                altTV.visibility = View.GONE
                // Errors left on the UTM zone or MGRS field from an earlier attempt are cleared
                // first.
                when (bestFormat.kind) {
                    CoordFormatType.UTM -> {
                        utmZoneET.error = null
                    }

                    CoordFormatType.MGRS -> {
                        mgrsET.error = null
                    }

                    else -> {}
                }

                // Runs on the main thread, so views are updated directly; coord is overwritten
                // even with null, which disables saving.
                CoroutineScope(Dispatchers.Main).launch {
                    val result = getCoordinateFromFields(bestFormat)
                    coord = result
                    if (result == null) {
                        hideResultAnimated(this@AddWaypointFromCoordinatesActivity)
                    } else {
                        // A name, when present, is shown in place of the source label.
                        nameText.text = result.name ?: result.source
                        // The text uses the converter for the input format, so a UTM input is
                        // shown again as UTM.
                        coordText.text = buildCoordConverter(bestFormat, selectedRefSystem)
                            .formatCoordinates(" ", result.latitude, result.longitude)
                        val location = lastLocation
                        if (location != null) {
                            distanceText.text =
                                result.getDistanceText(this@AddWaypointFromCoordinatesActivity, location)
                            distanceText.visibility = View.VISIBLE
                        } else {
                            distanceText.visibility = View.GONE
                        }
                        // Centres the preview on the result at zoom 15; a null preview state
                        // leaves the map unchanged.
                        TileMapPreviewFragment.createPreviewState(
                            this@AddWaypointFromCoordinatesActivity,
                            result.latitude,
                            result.longitude,
                            15
                        )?.let { state ->
                            mapPreviewFragment.applyPreviewState(this@AddWaypointFromCoordinatesActivity, state)
                        }
                        resultContainer.visibility = View.VISIBLE
                    }
                    // For both outcomes: recompute the save item, re-enable parsing and release
                    // the orientation lock.
                    invalidateOptionsMenu()
                    parseButton.isEnabled = true
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }

    /**
     * Dialog callback without further action.
     */
    override fun onPageScrolled(i: Int) {

    }

    /**
     * Dialog callback: the user discarded the changes, so close the activity.
     */
    override fun onPageSelected(i: Int) {
        // 123 is the action code of the save prompt built in finishWithSavePrompt.
        if (i == 123) {
            finish()
        }
    }

    /**
     * Shows or hides the seconds fields and labels together; the fields' parents are toggled so
     * the whole row collapses.
     */
    fun setSecondsVisible(visible: Boolean) {
        val vis = if (visible) View.VISIBLE else View.GONE
        (latSecET.parent as ViewGroup).visibility = vis
        (lonSecET.parent as ViewGroup).visibility = vis
        tvLabelLatSec.visibility = vis
        tvLabelLonSec.visibility = vis
    }

    fun updateInputView() {
        // Requires selectedFormat to be set and throws otherwise.
        val format = selectedFormat!!
        when (format.kind) {
            CoordFormatType.LatLon -> {
                inputViewFlipper.displayedChild = 0
                latET.requestFocus()
            }
            CoordFormatType.LatLonDegMin -> {
                // Both degree formats share child 3 and differ only in whether the seconds row is
                // visible.
                if (inputViewFlipper.displayedChild != 3) {
                    inputViewFlipper.displayedChild = 3
                }
                setSecondsVisible(false)
            }
            CoordFormatType.LatLonDegMinSec -> {
                if (inputViewFlipper.displayedChild != 3) {
                    inputViewFlipper.displayedChild = 3
                }
                setSecondsVisible(true)
            }
            CoordFormatType.UTM -> {
                inputViewFlipper.displayedChild = 1
                utmZoneET.requestFocus()
            }
            CoordFormatType.MGRS -> {
                inputViewFlipper.displayedChild = 2
                mgrsET.requestFocus()
            }
            CoordFormatType.Proj4 -> {
                // A Proj4 format with usesRefSystem takes the decimal lat/lon fields when
                // reference systems exist; otherwise the easting/northing fields are used.
                if (!refSystemHidden && format.usesRefSystem) {
                    //if refsystem available use the lat/lon fields
                    inputViewFlipper.displayedChild = 0
                    latET.requestFocus()
                } else {
                    inputViewFlipper.displayedChild = 1
                    eastingET.requestFocus()
                }
            }
            CoordFormatType.Plugin -> {
                inputViewFlipper.displayedChild = 4
            }
            else -> {
                inputViewFlipper.displayedChild = 0
            }
        }

        // The reference-system spinner follows the format: visible for formats with usesRefSystem,
        // with the previously selected system's position restored.
        if (!refSystemHidden) {
            if (format.usesRefSystem && refSystems.size > 0) {
                latLonRefSystemSpinner.visibility = View.VISIBLE
                selectedRefSystem?.let { selectedRefSystem ->
                    val idx = refSystems.indexOf(selectedRefSystem)
                    if (idx != -1) {
                        latLonRefSystemSpinner.setSelection(idx)
                    }
                }
            } else {
                latLonRefSystemSpinner.visibility = View.GONE
            }
        }
    }

    /**
     * Back pressed, ask whether the result should be saved.
     */
    override fun onBackPressed() {
        // Back goes through the same save prompt as Up.
        finishWithSavePrompt()
    }

    /**
     * Finish with a prompt to save the result.
     */
    fun finishWithSavePrompt() {
        // Three paths: without a coordinate the activity closes at once; in edit mode it writes
        // back and closes; for a new way point it asks save or discard, unless the limit below
        // applies.
        if (coord != null) {
            val wpEdit = editedWayPoint
            if (null != wpEdit) {
                applyCoordToWayPoint()
                finishAfterTransition()
            } else {
                val app = application
                var isLayerReceiverInstalled = true
                // The unlock check runs until it succeeds once; a true result is remembered in
                // AdsState, a false one is checked again next time.
                if (!AdsState.isLayerReceiverInstalled) {
                    val appContext = app.applicationContext
                    val baseFactory = ServiceLocator.getAppSpecifics(appContext).createLayerFactory(app)
                    val retVal = baseFactory!!.isUnlocked(appContext)
                    isLayerReceiverInstalled = retVal
                    if (retVal) {
                        AdsState.isLayerReceiverInstalled = true
                    }
                }
                // When not unlocked and ten or more way points already exist, the activity closes
                // without offering to save.
                if (!isLayerReceiverInstalled &&
                    WayPointManager.getInstance(this@AddWaypointFromCoordinatesActivity).count() >= 10
                ) {
                    finishAfterTransition()
                } else {
                    val f = AlertDialogFragment()
                    val b = Bundle()
                    b.putString("bt.pos.txt", getString(R.string.save))
                    b.putString("bt.neg.txt", getString(R.string.discard))
                    b.putString("title", getString(R.string.dlg_save_changes_title))
                    b.putString("msg", getString(R.string.dlg_save_changes_msg))
                    // onPageSelected finishes on action 123, and onActivityResult2 opens the name
                    // dialog for request code 123.
                    b.putInt("action", 123)
                    f.arguments = b
                    DialogUtils.show(this, f, "dialog")
                }
            }
        } else {
            finishAfterTransition()
        }
    }

    /**
     * Parse the content from the appropriate edit fields and apply it.
     */
    fun parseAndApplyInput() {
        // Validates the fields of the selected format, marking errors on the fields, and only
        // calls refreshAddressAndMap when they pass. Some fields are not checked here and are read
        // leniently later; for UTM only the zone is validated.
        var isInputValid = false
        when (selectedFormat!!.kind) {
            CoordFormatType.LatLon -> {
                if (validateNumericField(latET, -85.0, 85.0) && validateNumericField(
                        lonET,
                        -180.0,
                        180.0
                    )
                ) {
                    val latText = latET.text.toString()
                    if (parseCoordPair(lonET.text.toString(), latText) == null) {
                        latET.error = getString(R.string.err_invalid_format)
                    } else {
                        isInputValid = true
                    }
                }
            }

            CoordFormatType.LatLonDegMin, CoordFormatType.LatLonDegMinSec -> {
                // Only the degree fields are checked; minutes and seconds are read leniently
                // later. A negative degree value moves its sign to the hemisphere toggle, e.g.
                // "-12" becomes a checked toggle and "12".
                val lonText = lonDegET.text.toString()
                try {
                    val lonDeg = lonText.toInt()
                    if (!checkFieldInRange(lonDegET, lonDeg.toDouble(), -180.0, 180.0)) {
                        // An out-of-range longitude stops here; checkFieldInRange has already set
                        // the field error.
                        return
                    }
                    if (lonDeg < 0) {
                        tbLonEW.isChecked = true
                        lonDegET.setText((-lonDeg).toString())
                    }
                } catch (e: NumberFormatException) {
                    lonDegET.error = ServiceLocator.errorMessage("", e)
                    return
                }

                val latText = latDegET.text.toString()
                try {
                    val latDeg = latText.toInt()
                    if (checkFieldInRange(latDegET, latDeg.toDouble(), -85.0, 85.0)) {
                        if (latDeg < 0) {
                            tbLatNS.isChecked = true
                            latDegET.setText((-latDeg).toString())
                        }
                        isInputValid = true
                    }
                } catch (e: NumberFormatException) {
                    latDegET.error = ServiceLocator.errorMessage("", e)
                    isInputValid = false
                }
            }

            CoordFormatType.UTM -> {
                // Only the zone text is validated; unreadable easting or northing values become
                // 0.0 when the coordinate is built.
                val utm = utmZoneET.text.toString()
                isInputValid = null != splitUtmZoneParts(utm)
                if (!isInputValid) {
                    utmZoneET.error = getString(R.string.err_invalid_format)
                }
            }

            CoordFormatType.MGRS -> {
                val parser = mgrsParserHolder.value
                val mgrs = mgrsET.text.toString()
                // parser.state records the outcome: 3 blank, 2 bad format, 0 valid; it selects the
                // error text below.
                if (mgrs.isBlank()) {
                    parser.state = 3
                } else {
                    parser.state = 0
                    val matcher = MgrsConverter.mgrsPattern.matcher(mgrs)
                    // Group 5 and, where the pattern has it, group 6 hold the digit parts; a null
                    // result from parseDigits counts as bad format.
                    if (matcher.matches() && matcher.groupCount() >= 5) {
                        val firstPart = matcher.group(5)!!
                        val secondPart = if (matcher.groupCount() > 5) matcher.group(6) else null
                        if (MgrsConverter.parseDigits(firstPart, secondPart) == null) {
                            parser.state = 2
                        } else {
                            parser.state = 0
                            isInputValid = true
                        }
                    } else {
                        parser.state = 2
                    }
                }
                mgrsET.error =
                    if (isInputValid) {
                        null
                    } else {
                        when (parser.state) {
                            1 -> getString(R.string.err_out_of_range)
                            2 -> getString(R.string.err_invalid_format)
                            3 -> getString(R.string.err_no_input)
                            else -> null
                        }
                    }
            }

            CoordFormatType.Proj4, CoordFormatType.Plugin -> {
                // Both values only need to be numbers within the widest double range, and easting
                // is checked only after northing passes.
                if (validateNumericField(
                        northingET,
                        -Double.MAX_VALUE,
                        Double.MAX_VALUE
                    )
                ) {
                    isInputValid = validateNumericField(
                        eastingET,
                        -Double.MAX_VALUE,
                        Double.MAX_VALUE
                    )
                }
            }

            else -> {
                // Other kinds pass without any check.
                isInputValid = true
            }
        }
        if (isInputValid) {
            // valid coordinate found
            refreshAddressAndMap()
        }
    }

    /**
     * Try to get the coordinates from the input fields depending on the given coordinate format.
     */
    fun getCoordinateFromFields(bestFormat: CoordFormat): Coord? {
        // Converts the fields of the given format to a latitude/longitude Coord. It returns null
        // when the decimal pair does not parse, degree values are out of range, the UTM zone is
        // unreadable, the MGRS text does not parse, or the format is a plugin or other kind.
        return when (bestFormat.kind) {
            CoordFormatType.LatLon -> {
                val parsed = parseCoordPair(lonET.text.toString(), latET.text.toString())
                val refSystem = selectedRefSystem
                // With a visible reference system the typed values are taken in that system and
                // transformed; the ±85/±180 check in parseCoordPair is applied before the
                // transform.
                if (parsed != null && !refSystemHidden && refSystem != null) {
                    toLatLonCoord(this, refSystem, parsed.longitude, parsed.latitude)
                } else {
                    parsed
                }
            }

            CoordFormatType.LatLonDegMin, CoordFormatType.LatLonDegMinSec -> {
                val withSeconds = bestFormat.kind == CoordFormatType.LatLonDegMinSec
                // Degrees plus minutes/60 plus, for the seconds format, seconds/3600, e.g. 52°,
                // 30' and 36" give 52 + 0.5 + 0.01 = 52.51; unreadable parts count as 0.
                var lat = parseLenientDouble(latDegET.text.toString()) +
                        parseLenientDouble(latMinET.text.toString()) / 60.0
                var lon = parseLenientDouble(lonDegET.text.toString()) +
                        parseLenientDouble(lonMinET.text.toString()) / 60.0
                if (withSeconds) {
                    lat += parseLenientDouble(latSecET.text.toString()) / 3600.0
                    lon += parseLenientDouble(lonSecET.text.toString()) / 3600.0
                }
                // The toggles supply the sign; parseAndApplyInput has moved any typed minus sign
                // onto them.
                if (tbLatNS.isChecked) lat = -lat
                if (tbLonEW.isChecked) lon = -lon
                // Like the decimal fields, the fields are in the selected reference system when
                // one is shown, and the point is transformed to lat/lon.
                val refSystem = selectedRefSystem
                if (!isValidLatitude(lat) || !isValidLongitude(lon)) null
                else if (!refSystemHidden && refSystem != null) toLatLonCoord(this, refSystem, lon, lat)
                else Coord(lat, lon)
            }

            CoordFormatType.UTM -> {
                val zoneParts = splitUtmZoneParts(utmZoneET.text.toString()) ?: return null
                // A non-numeric zone number yields null.
                val zone = zoneParts[0].toIntOrNull() ?: return null
                // UTM zones of WGS84: EPSG 326xx on the northern, 327xx on the southern hemisphere
                val south = zoneParts[1].uppercase(Locale.US) < "N"
                // Zone letters sorting below "N" count as southern, e.g. parts "33" and "C" give
                // 32700 + 33 = 32733, while "32" and "U" give 32632.
                val epsg = (if (south) 32700 else 32600) + zone
                toLatLonCoord(
                    this,
                    CoordFormat(CoordFormatType.UTM, bestFormat.label, usesRefSystem = false, epsgCode = epsg),
                    parseLenientDouble(eastingET.text.toString()),
                    parseLenientDouble(northingET.text.toString())
                )
            }

            CoordFormatType.MGRS -> {
                // The parser writes into the shared coordInput; a null result means the text was
                // not accepted as MGRS.
                if (mgrsParserHolder.value.parse(mgrsET.text.toString(), coordInput) != null) {
                    Coord(coordInput)
                } else {
                    null
                }
            }

            // Projected input: easting and northing in the format's EPSG system, with unreadable
            // values taken as 0.0.
            CoordFormatType.Proj4 -> toLatLonCoord(
                this,
                bestFormat,
                parseLenientDouble(eastingET.text.toString()),
                parseLenientDouble(northingET.text.toString())
            )

            else -> null
        }
    }

    /**
     * Show the given coordinate in the input fields of the selected coordinate format.
     * @param d1 the latitude.
     * @param d2 the longitude.
     */
    fun displayCoordinate(d1: Double, d2: Double) {
        // The inverse of getCoordinateFromFields: fills the selected format's fields from latitude
        // d1 and longitude d2, transforming into the reference system or projection first where
        // one applies. IllegalArgumentException from a transform propagates to the caller;
        // showCoordinatesOrError catches it.
        val bestFormat = selectedFormat
        if (null != bestFormat) {
            when (bestFormat.kind) {
                CoordFormatType.LatLon -> {
                    val refSystem = selectedRefSystem
                    if (!refSystemHidden && refSystem != null) {
                        // Passed as x = longitude, y = latitude; the result lands in coordBuffer,
                        // index 1 going to the latitude field.
                        projReg.transform(
                            refSystem.epsgCode,
                            d2,
                            d1,
                            coordBuffer,
                            false,
                            false
                        )
                        latET.setText(coordFormat.format(coordBuffer[1]))
                        lonET.setText(coordFormat.format(coordBuffer[0]))
                    } else {
                        latET.setText(coordFormat.format(d1))
                        lonET.setText(coordFormat.format(d2))
                    }
                }

                CoordFormatType.LatLonDegMin, CoordFormatType.LatLonDegMinSec -> {
                    var tmpd1 = d1
                    var tmpd2 = d2
                    val refSystem = selectedRefSystem
                    if (!refSystemHidden && refSystem != null) {
                        projReg.transform(
                            refSystem.epsgCode,
                            tmpd2,
                            tmpd1,
                            coordBuffer,
                            false,
                            false
                        )
                        tmpd2 = coordBuffer[0]
                        tmpd1 = coordBuffer[1]
                    }

                    val dmsStyle = if (selectedFormat!!.kind == CoordFormatType.LatLonDegMin) {
                        DmsStyle.DEGMIN
                    } else {
                        DmsStyle.DEGMINSEC
                    }

                    // The shared DmsFormatter instance is set per axis and read right away; the
                    // degree field gets the absolute whole degrees and the sign goes to the
                    // toggle, so a negative latitude checks the south toggle.
                    DmsFormatter.INSTANCE.setValue(tmpd1)
                    var coordElem = DmsFormatter.INSTANCE.wholeDegrees
                    tbLatNS.isChecked = tmpd1 < 0
                    latDegET.setText(coordElem.absoluteValue.toString())
                    latMinET.setText(DmsFormatter.INSTANCE.format(dmsStyle))
                    // Seconds are filled for both styles, even when their row is hidden for
                    // degree/minute.
                    latSecET.setText(DmsFormatter.secondsFormat.format(DmsFormatter.INSTANCE.seconds))

                    DmsFormatter.INSTANCE.setValue(tmpd2)
                    coordElem = DmsFormatter.INSTANCE.wholeDegrees
                    tbLonEW.isChecked = tmpd2 < 0
                    lonDegET.setText(coordElem.absoluteValue.toString())
                    lonMinET.setText(DmsFormatter.INSTANCE.format(dmsStyle))
                    lonSecET.setText(DmsFormatter.secondsFormat.format(DmsFormatter.INSTANCE.seconds))
                }

                CoordFormatType.UTM -> {
                    val gridReg = GridProjection()

                    val utm = ProjectedPoint()
                    // Easting and northing are cut down with floor before display, e.g. 500123.9
                    // becomes "500123".
                    gridReg.project(d1, d2, utm, false)

                    utmZoneET.setText(utm.zoneLabel())
                    eastingET.setText(floor(utm.easting).toInt().toString())
                    northingET.setText(floor(utm.northing).toInt().toString())
                }

                CoordFormatType.MGRS -> {
                    val mgrsConv = MgrsConverter()
                    // A space separates the parts of the displayed MGRS text.
                    mgrsConv.utm.separator = " "
                    mgrsET.setText(mgrsConv.format(d1, d2))
                }

                CoordFormatType.Proj4 -> {
                    projReg.transform(
                        selectedFormat!!.epsgCode,
                        d2,
                        d1,
                        coordBuffer,
                        false,
                        false
                    )
                    // Two decimals with a dot separator.
                    val fmt2 = DecimalFormat("##0.00", DecimalFormatSymbols(Locale.US))
                    eastingET.setText(fmt2.format(coordBuffer[0]))
                    northingET.setText(fmt2.format(coordBuffer[1]))
                }

                else -> {}
            }
        }
    }

    /**
     * Show the coordinate in the input fields, on failure show an error dialog.
     */
    fun showCoordinatesOrError(d1: Double, d2: Double) {
        // Only IllegalArgumentException becomes an error dialog without negative button; other
        // exceptions propagate.
        try {
            displayCoordinate(d1, d2)
        } catch (e: IllegalArgumentException) {
            val f = AlertDialogFragment()
            val b = Bundle()
            b.putString("title", getString(R.string.error_occurred))
            b.putString("msg", ServiceLocator.errorMessage("", e))
            b.putBoolean("bt.neg.visible", false)
            f.arguments = b
            DialogUtils.show(this, f, "dialog")
        }
    }

    /**
     * Empty text reports no input and other unreadable text an invalid format; a number goes on to
     * checkFieldInRange, which sets or clears the error.
     */
    fun validateNumericField(field: EditText, min: Double, max: Double): Boolean {
        val text = field.text.toString()
        return try {
            checkFieldInRange(field, text.toDouble(), min, max)
        } catch (e: NumberFormatException) {
            field.error = if (text.isEmpty()) {
                getString(R.string.err_no_input)
            } else {
                getString(R.string.err_invalid_format)
            }
            false
        }
    }

    /**
     * Bounds are inclusive, so a value equal to min or max passes; success clears any earlier
     * error on the field.
     */
    fun checkFieldInRange(field: EditText, value: Double, min: Double, max: Double): Boolean {
        try {
            if (value < min) {
                setFieldError(field, getString(R.string.err_out_of_range))
                return false
            }
            if (value > max) {
                setFieldError(field, getString(R.string.err_out_of_range))
                return false
            }
        } catch (e: NumberFormatException) {
            setFieldError(field, getString(R.string.err_invalid_format))
            return false
        }
        setFieldError(field, null)
        return true
    }

    /**
     * Split the UTM zone input into its two parts, `null` if it does not match.
     */
    fun splitUtmZoneParts(s: String): Array<String>? {
        // Returns the first two groups of a whole-string match; text that only partly matches
        // yields null.
        val matcher = utmPatternHolder.value.matcher(s)
        if (matcher.matches() && matcher.groupCount() >= 2) {
            return arrayOf(matcher.group(1)!!, matcher.group(2)!!)
        }
        return null
    }

    /**
     * Picks the formatter for the result text. Only four reference-system codes have names; any
     * other code, or no reference system, falls back to "epsg:4326", and projected formats are
     * formatted in their own EPSG code.
     */
    fun buildCoordConverter(format: CoordFormat, refSystem: CoordFormat?): CoordConverter {
        var refName = "epsg:4326"
        var refCode: String? = null
        if (refSystem != null) {
            refCode = when (refSystem.epsgCode) {
                4267 -> "epsg:4267"
                4283 -> "epsg:4283"
                4326 -> "epsg:4326"
                27700 -> "epsg:27700"
                else -> null
            }
        }
        if (refCode != null) {
            refName = refCode
        }
        return when (format.kind) {
            CoordFormatType.LatLon -> CoordinateFormatter(this, refName)
            CoordFormatType.LatLonDegMin -> CoordinateStringFormatter(this, refName, 0)
            CoordFormatType.LatLonDegMinSec -> CoordinateStringFormatter(this, refName, 1)
            CoordFormatType.UTM -> FixedConverter(1)
            CoordFormatType.MGRS -> FixedConverter(0)
            CoordFormatType.Proj4 -> CoordinateFormatter(this, format.epsgCode)
            else -> CoordinateFormatter(this, refName)
        }
    }

    /**
     * Request code 123 reopens the name dialog for the current coordinate; without a coordinate
     * nothing happens.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        if (requestCode == 123) {
            coord?.let { coord ->
                showAddWaypointDialog(coord)
            }
        }
    }

    /**
     * values holds the name and description typed into the dialog from showAddWaypointDialog, in
     * that order.
     */
    override fun onDialogResult(action: Int, values: Array<String>, notes: Bundle) {
        if (AdsState.isAdFree(this)) {
            return
        }
        // Local copy, so the coroutine stores the coordinate present when the dialog answered.
        val coord = coord
        val waypointName = values[0]
        val waypointDescription = values[1]
        if (coord != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val wpMgr = WayPointManager.getInstance(this@AddWaypointFromCoordinatesActivity)
                // Starts with id -1; the id sent back in the result is whatever addWayPoint leaves
                // in wp.id.
                val wp = WayPoint(-1L, waypointName, coord.latitude, coord.longitude, true, System.currentTimeMillis(), -1)
                wp.description = waypointDescription
                wpMgr.addWayPoint(wp, true)
                // The folder is set after adding and saved with a second update, so the way point
                // first exists with its default parent.
                if (-1L != folderId) {
                    wp.parentId = folderId
                    wpMgr.updateWayPoint(wp)
                }
                // The caller receives id, name and description under "wp.id", "wp.name" and
                // "wp.descr".
                setResult(
                    RESULT_OK, Intent()
                        .putExtra("wp.id", wp.id)
                        .putExtra("wp.name", waypointName)
                        .putExtra("wp.descr", waypointDescription)
                )
                finishAfterTransition()
            }
        }
    }

    /**
     * Writes only the coordinate into the edited way point's location and saves it; name and other
     * data stay as they were. Does nothing outside edit mode or without a coordinate.
     */
    fun applyCoordToWayPoint() {
        editedWayPoint?.let { wp ->
            coord?.let { coord ->
                val wpMgr = WayPointManager.getInstance(this)
                val location = wp.location
                location.latitude = coord.latitude
                location.longitude = coord.longitude
                wpMgr.updateWayPoint(wp)
            }
        }
    }

    /**
     * Fills the add dialog with suggestions. Without a name it offers the default way point name
     * and the formatted coordinate; with a name, the text before the first comma becomes the name
     * and later comma parts form the description.
     */
    fun showAddWaypointDialog(coord: Coord) {
        val titlePart1: String
        val titlePart2: String
        val name = coord.name
        if (name == null || name.isBlank()) {
            titlePart1 = WayPointManager.getInstance(this).defaultName("")
            titlePart2 = buildCoordConverter(selectedFormat!!, selectedRefSystem)
                .formatCoordinates(" ", coord.latitude, coord.longitude)
        } else {
            var lineBreakIndex = name.indexOf(',')

            titlePart1 = if (lineBreakIndex != -1)
                name.substring(0, lineBreakIndex)
            else
                name

            var description: String? = null
            if (lineBreakIndex != -1) {
                // join up to four further comma separated parts, at most 32 characters
                val sb = StringBuilder()
                // Example: "A, B, C, D" gives name "A" and description "B, C, D": B and C lie
                // between commas, D is the tail after the last comma. At most four further parts
                // are taken; a part that would push the text past 32 characters ends the loop,
                // while the tail is appended without that check.
                var count = 0
                while (count < 4) {
                    val startIndex = lineBreakIndex + 1
                    lineBreakIndex = name.indexOf(',', startIndex)
                    if (lineBreakIndex != -1) {
                        val s = name.substring(startIndex, lineBreakIndex).trim()

                        if (sb.length + s.length > 32) {
                            break
                        }
                        if (sb.isNotEmpty()) {
                            sb.append(", ")
                        }
                        sb.append(s)
                    } else {
                        if (name.length > startIndex) {
                            if (sb.isNotEmpty()) {
                                sb.append(", ")
                            }
                            sb.append(name.substring(startIndex).trim())
                        }
                        break
                    }
                    count++
                }
                description = sb.toString()
            }
            // A name without a comma gives an empty description.
            titlePart2 = description ?: ""
        }

        val f = EnterMultiTextDialogFragment()
        val b = Bundle()
        b.putString("title", getString(R.string.add_waypoint))
        // 124 identifies this dialog's result in onDialogResult.
        b.putInt("action", 124)

        b.putString("bt.pos.txt", getString(R.string.add))

        // Hints, suggestions and line counts are parallel arrays: the name field gets one line,
        // the description two.
        b.putStringArray("text.hints", arrayOf(getString(R.string.name), getString(R.string.description)))
        b.putStringArray("text.sugs", arrayOf(titlePart1, titlePart2))
        b.putIntArray("lines", intArrayOf(1, 2))
        f.arguments = b
        DialogUtils.show(this, f, "dialog")
    }

    companion object {

        /**
         * Puts the error on the direct parent when it is a TextInputLayout, otherwise on the
         * EditText itself; null clears it.
         */
        fun setFieldError(view: EditText, message: String?) {
            val p = (view.parent)
            if (p is TextInputLayout) {
                p.error = message
            } else {
                view.error = message
            }
        }

        /**
         * Check if the latitude is in the valid range.
         *
         * @param lat Latitude value
         *
         * @return `false` if latitude is out of range, `true` if not.
         */
        @JvmStatic
        fun isValidLatitude(lat: Double): Boolean {
            // Bounds are inclusive: ±85 passes, 85.000001 fails; parseAndApplyInput uses the same
            // limit for the latitude fields.
            return !(lat > 85.0) && !(lat < -85.0)
        }

        /**
         * Check if the longitude is in the valid range.
         *
         * @param lon Longitude value
         *
         * @return `false` if longitude is out of range, `true` if not.
         */
        @JvmStatic
        fun isValidLongitude(lon: Double): Boolean {
            // Bounds are inclusive: ±180 passes.
            return !(lon > 180.0) && !(lon < -180.0)
        }

        /**
         * hide the result animated
         */
        fun hideResultAnimated(activity: AddWaypointFromCoordinatesActivity) {
            // Shrinks the result container with a circular reveal starting at a radius equal to
            // its width; RevealEndListener receives the end of the animation. A container that is
            // not visible is left alone, so repeated failed evaluations do not animate again.
            val root = activity.resultContainer

            if (root.visibility != View.VISIBLE) {
                return
            }
            val cx = (root.left + root.right) / 2
            val cy = (root.top + root.bottom) / 2

            val initialRadius = root.width

            val anim =
                ViewAnimationUtils.createCircularReveal(root, cx, cy, initialRadius.toFloat(), 0f)
            anim.addListener(RevealEndListener(root))
            anim.start()
        }

        /**
         * Transform a coordinate given in the EPSG of the format into a LatLon coordinate.
         *
         * @param format coordinate format
         * @param d1     easting
         * @param d2     northing
         */
        @JvmStatic
        fun toLatLonCoord(
            activity: AddWaypointFromCoordinatesActivity, format: CoordFormat, d1: Double, d2: Double
        ): Coord {
            // x is d1 (easting), y is d2 (northing); the transform fills coordBuffer with
            // longitude at index 0 and latitude at index 1, read straight away since the buffer is
            // shared. The source becomes the EPSG description, which then labels the result.
            activity.projReg.transform(format.epsgCode, d1, d2, activity.coordBuffer,
                true,
                false)
            val coord = Coord(activity.coordBuffer[1], activity.coordBuffer[0])
            coord.source = Proj4Converter.getEpsgDescription(activity, format.epsgCode)
            return coord
        }

        /**
         * Accepts surrounding blanks and a comma as decimal separator, e.g. " 12,5 " gives 12.5;
         * empty or unreadable text yields 0.0 instead of an error.
         */
        @JvmStatic
        fun parseLenientDouble(input: String): Double {
            return try {
                var stripedCoordStr = input.trim()
                if (stripedCoordStr.indexOf(',') != -1) {
                    stripedCoordStr = stripedCoordStr.replace(',', '.')
                }
                stripedCoordStr.toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }
        }

        /**
         * Each value is first read as a plain number, with commas turned into dots, and passed
         * through DmsFormatter; if that throws NumberFormatException the raw text goes to
         * CacheControlParser instead. Latitude must lie within ±85 and longitude within ±180, and
         * any failure gives null. The longitude text comes first in the argument list.
         */
        @JvmStatic
        fun parseCoordPair(lonS: String, latS: String): Coord? {

            var lat = 0.0
            var lon = 0.0

            try {
                val preprocessed = latS.replace(',', '.')
                lat = DmsFormatter(preprocessed.toDouble()).decimal
                if (!isValidLatitude(lat))
                    return null
            }
            catch (e: NumberFormatException) {
                try {
                    lat = CacheControlParser.parse(latS).decimal
                    if (!isValidLatitude(lat))
                        return null
                }
                catch (e2: NumberFormatException) {
                    return null
                }
            }

            try {
                val preprocessed = lonS.replace(',', '.')
                lon = DmsFormatter(preprocessed.toDouble()).decimal
                if (!isValidLongitude(lon))
                    return null
            }
            catch (e: NumberFormatException) {
                try {
                    lon = CacheControlParser.parse(lonS).decimal
                    if (!isValidLongitude(lon))
                        return null
                }
                catch (e2: NumberFormatException) {
                    return null
                }
            }
            return Coord(lat, lon)
        }

        private val defaultLazy = lazy {
            ServiceLocator.getMiberenAppSpecifics()
        }
    }

}
