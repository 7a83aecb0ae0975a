/*
 * Takes a map file path and an optional layer class name from the intent, creates the layer by
 * reflection, and lets it validate the file. On success it fills the label and cache-name fields
 * from the file name, the layer name and any attribution. The save action checks the cache name
 * and fixes the screen orientation. It then runs the layer's renderLayer in a main-thread
 * coroutine scope. Tile info changes rebuild both fields, and onDestroy cancels the render scope
 * and deletes any temp file. loadMapFile writes to views, so it must run only after onCreate has
 * bound them.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_BEHIND
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.ActivityResultListener
import unnamed.ActivityUtils
import unnamed.AppSettings
import unnamed.CoordConverter
import unnamed.DeferredActionRunner
import unnamed.DialogUtils
import unnamed.EdgeToEdgeHelper
import unnamed.LocalMapImportTask
import unnamed.MapLayerDbHelper
import unnamed.MapView
import unnamed.PathValidator
import unnamed.Projection
import unnamed.RenderThemeList
import unnamed.TapListener
import unnamed.TileInfoListener
import unnamed.getCoordConverter

/**
 * Add a locally available map.
 */
class AddLocalRenderedMapActivity : AppCompatActivity(), TileMapViewCallback, ActivityResultListener,
    TapListener, TileInfoListener {

    /**
     * Shows the validation message when the layer rejects the file.
     */
    private lateinit var tvErr: TextView
    lateinit var etLabel: EditText
    private lateinit var etCacheName: EditText
    lateinit var etMinZoom: EditText
    lateinit var etMaxZoom: EditText
    lateinit var mapPreviewFragment: TileMapPreviewFragment
    /**
     * Starts as the intent's path; loadMapFile reassigns it only after a successful validation.
     */
    private var mapFile: File? = null
    /**
     * Stays null when the class name is missing, cannot be loaded or cannot be instantiated;
     * loadMapFile then validates nothing.
     */
    private var layer: LocalRenderedTiledMapLayer? = null
    /**
     * Set only after the layer has validated the file; rendering, the import task and theme result
     * forwarding all require it.
     */
    private var activeLayer: LocalRenderedTiledMapLayer? = null
    /**
     * Deleted in onDestroy if it still exists on disk.
     */
    var tempFile: File? = null

    private lateinit var groupPreview: View
    lateinit var renderConfigGroup: ViewGroup
    /**
     * Read by onPrepareOptionsMenu to enable item 1, so each change is followed by
     * invalidateOptionsMenu.
     */
    private var saveEnabled: Boolean = false

    /**
     * Set by onTileInfoChanged; when non-null it is appended to both the label and the cache name.
     */
    private var attribution: String? = null
    /**
     * Holds the layer's getLayerName() and must be set before buildLabel or buildCacheName run.
     */
    private var layerVersion: String? = null
    /**
     * Shown in the info dialog of item 10 only when non-null, like resolution below.
     */
    private var sourceSrs: String? = null
    private var resolution: Point? = null

    private val cacheHelper = PathValidator()
    /**
     * Filled from the preview map view by item 2 and shown as corners in the info dialog.
     */
    val bbox = BBox84()

    private var spare: Int = NONE

    /**
     * Cancelled in onDestroy, which also cancels a render launched from item 1.
     */
    private val renderScope = MainScope()

    /**
     * Drops the text after the last dot and uppercases the first character, e.g. "bavaria.map"
     * gives "Bavaria" and "saxony.v5.map" gives "Saxony.v5"; a name with no dot is returned as is,
     * not capitalized.
     */
    private fun baseNameCapitalized(mapFile: File): String {
        val name = mapFile.name
        val suffixIdx = name.lastIndexOf('.')
        return if (suffixIdx != -1) {
            val baseName = name.substring(0, suffixIdx)
            StringBuilder(baseName).apply {
                replace(0, 1, baseName.substring(0, 1).uppercase())
            }.toString()
        } else name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the form first opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.add_local_map)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val ctView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(ctView)
            enableEdgeToEdge()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        var layerCls: Class<*>? = null

        // A "tc_classname" that fails to load is swallowed by the catch, leaving layerCls null.
        intent?.let {
            if (it.hasExtra("fpath")) {
                mapFile = File(it.getStringExtra("fpath")!!)
            }
            if (it.hasExtra("tc_classname")) {
                it.getStringExtra("tc_classname")?.let { layerClsName ->
                    try {
                        layerCls = Class.forName(layerClsName)
                    } catch (e: Exception) {
                        // layer class not available, no layer is used
                    }
                }
            }
        }

        val layerFactory = ActivityUtils.getLayerFactory(this)
        layerCls?.let {
            try {
                layer = MapLayerDbHelper.instantiateLayer(it) as LocalRenderedTiledMapLayer
            } catch (e: IllegalAccessException) {
                // layer stays unset
            } catch (e: InstantiationException) {
                // layer stays unset
            }
        }

        tvErr = findViewById(R.id.tv_error)
        etLabel = findViewById(R.id.et_label)
        etCacheName = findViewById(R.id.et_lcname)
        etMinZoom = findViewById(R.id.et_min_zoom)
        etMaxZoom = findViewById(R.id.et_max_zoom)
        // Requires the preview fragment in the layout; the cast fails otherwise.
        mapPreviewFragment = supportFragmentManager.findFragmentById(R.id.map)!! as TileMapPreviewFragment
        groupPreview = findViewById(R.id.group_preview)
        renderConfigGroup = findViewById(R.id.group_render_config)

        // A missing file shows a toast and closes the activity, while an exception from
        // loadMapFile only shows a toast and leaves the activity open.
        try {
            val mapFile = this.mapFile
            if (mapFile != null && mapFile.exists()) {
                loadMapFile(mapFile)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.O_does_not_exist, getString(R.string.file)),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        } catch (e: Exception) {
            Toast.makeText(this, ActivityUtils.getErrorMessage("", e), Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item 1 saves and stays disabled until validation succeeds; item 2 copies the preview
        // bounds.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.add)
            .setIcon(R.drawable.jk_tb_save_state).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.set_bounds_from_mapview)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(1)?.isEnabled = saveEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels rendering before the temp file is removed.
        renderScope.cancel()

        tempFile?.let {
            if (it.exists()) {
                try {
                    DialogUtils.deleteFile(tempFile!!)
                } catch (e: IOException) {
                    // nothing left to do on destroy
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results carrying data reach the active layer's theme picker, and the picked
        // theme is handed to onRenderThemeSelected.
        activeLayer?.let {
            it.getRenderConfig()?.let { lp ->
                lp.themeList?.let { rtl ->
                    if (resultCode == RESULT_OK && data != null) {
                        rtl.renderThemePicker.value.onActivityResult(
                            this,
                            requestCode,
                            resultCode,
                            data
                        ) { rt -> rtl.onRenderThemeSelected(this, rt) }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the file path across recreation; onRestoreInstanceState reloads it only if the
        // file still exists.
        mapFile?.let { outState.putString("vctr.map.fpath", it.absolutePath) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("vctr.map.fpath")) {
            val mapFile = File(savedInstanceState.getString("vctr.map.fpath")!!)
            if (mapFile.exists()) {
                loadMapFile(mapFile)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            10 -> {
                // Builds the text for the info dialog from resolution, source SRS and the bbox
                // corners, formatted in the user's coordinate system; mapFile must be set.
                val sb = StringBuilder()
                resolution?.let {
                    sb.append(getString(R.string.resolution))
                            .append(":\n")
                            .append(it.x.toString())
                            .append(" x ")
                            .append(it.y.toString())
                            .append("\n")
                }
                sourceSrs?.let {
                    sb.append("\nSource SRS:\n")
                            .append(it)
                            .append("\n")
                }

                val outSRS = getCoordConverter(this)
                val tempNW = AGeoPoint()
                bbox.getNorthWest(tempNW)
                val tempSE = AGeoPoint()
                bbox.getSouthEast(tempSE)

                sb.append("\nBBox:\n")
                        .append(CoordConverter.format(outSRS, tempNW))
                        .append(" - ")
                        .append(CoordConverter.format(outSRS, tempSE))

                DialogUtils.showDialog(
                    this,
                    DialogUtils.createInfoDialog(
                        mapFile!!.name,
                        sb.toString()
                    ),
                    "dialog"
                )
            }

            1 -> {
                // Empty or non-numeric input falls back to zoom 0 for the minimum and 20 for the
                // maximum, e.g. "abc" in the max field gives 20.
                val minZoom = etMinZoom.text.toString().toIntOrNull() ?: 0
                val maxZoom = etMaxZoom.text.toString().toIntOrNull() ?: 20
                val label = etLabel.text.toString()
                val cacheName = etCacheName.text.toString()

                // An empty name or an existing cache directory sets a field error and returns
                // without rendering.
                if (cacheName.isEmpty()) {
                    etCacheName.error = getString(R.string.err_field_must_not_be_empty)
                    return true
                } else {
                    val cacheDir = AppSettings.getTileCacheDir(applicationContext, cacheName)
                    if (cacheDir.exists()) {
                        val msg = getString(R.string.err_dir_0_already_exists, cacheDir.absolutePath)
                        etCacheName.error = msg
                        return true
                    } else etCacheName.error = null
                }

                // Rendering starts only when a layer has validated the file and that file still
                // exists.
                activeLayer?.let { layer ->
                    val srcMapFile = mapFile
                    if (srcMapFile != null && srcMapFile.exists()) {
                        // When the orientation is not already fixed, it is pinned to the current
                        // one so the screen does not rotate during rendering; a square
                        // configuration resets it to unspecified.
                        if (requestedOrientation == SCREEN_ORIENTATION_UNSPECIFIED
                            || requestedOrientation == SCREEN_ORIENTATION_BEHIND
                            || requestedOrientation == SCREEN_ORIENTATION_USER
                        ) {
                            when (resources.configuration.orientation) {
                                Configuration.ORIENTATION_LANDSCAPE -> requestedOrientation =
                                    SCREEN_ORIENTATION_LANDSCAPE

                                Configuration.ORIENTATION_PORTRAIT -> requestedOrientation =
                                    SCREEN_ORIENTATION_PORTRAIT

                                Configuration.ORIENTATION_SQUARE -> {
                                    requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                                }
                            }
                        } else {
                            requestedOrientation = requestedOrientation
                        }

                        // renderScope is passed as scope, so cancelling it in onDestroy also
                        // reaches the render work.
                        renderScope.launch {
                            layer.renderLayer(
                                minZoom,
                                maxZoom,
                                scope = this,
                                act = this@AddLocalRenderedMapActivity,
                                srcMapFile = srcMapFile,
                                layerLabel = label,
                                cacheName = cacheName,
                            )
                        }
                    }
                }
            }

            // Overwrites bbox with the area currently visible in the preview.
            2 -> mapPreviewFragment.getMapView().fillBBox(bbox)

            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Takes the suffix after the last dot: "a.map" gives "map", "a." gives "" and a name with no
     * dot gives null, which skips validation entirely.
     */
    private fun AddLocalRenderedMapActivity.loadMapFile(mapFile: File) {
        layer?.let {
            if (mapFile.exists() && mapFile.isFile) {
                val suffixIdx = mapFile.name.lastIndexOf('.')
                var suffix: String? = null
                if (suffixIdx != -1) {
                    suffix = if (suffixIdx == mapFile.name.length - 1) ""
                    else mapFile.name.substring(suffixIdx + 1)
                }
                // The suffix is lowercased and compared with a leading dot, e.g. "MAP" matches
                // ".map". return@sfx leaves only this lambda, so the import step below still runs
                // for any layer that was already active.
                suffix?.let sfx@{ sx ->
                    it.getSupportedExtensions().let { filetypes ->
                        // unsupported file type, the layer is not checked
                        if (!filetypes.any { ft -> ft == ".${sx.lowercase()}" }) {
                            return@sfx
                        }
                    }
                    val check = it.readInfo(
                        applicationContext,
                        mapFile,
                        ActivityUtils.getLayerFactory(this).getMapLayerStore(applicationContext)
                    )!!.validate()

                    // Rejection shows the message and disables the label and save. The plain
                    // return exits loadMapFile, so no import task starts.
                    if (!check.ok) {
                        tvErr.text = check.message
                        tvErr.visibility = View.VISIBLE
                        etLabel.isEnabled = false
                        saveEnabled = false
                        invalidateOptionsMenu()
                        return
                    }
                    saveEnabled = true
                    invalidateOptionsMenu()
                    // layerVersion must be set before the two setText calls, since buildLabel and
                    // buildCacheName read it.
                    this.activeLayer = it
                    this.mapFile = mapFile
                    this.layerVersion = it.getLayerName()
                    etLabel.setText(buildLabel(mapFile))
                    etCacheName.setText(buildCacheName(mapFile))
                }
            }
        }
        activeLayer?.let {
            // The import task runs in its own Main-dispatcher scope, separate from renderScope.
            CoroutineScope(Dispatchers.Main).launch {
                LocalMapImportTask(this@AddLocalRenderedMapActivity, mapFile, it)(this)
            }
        }
    }

    /**
     * With layerVersion "V5" and attribution "OSM", "bavaria.map" gives "Bavaria (V5, OSM)";
     * without attribution it gives "Bavaria (V5)".
     */
    private fun buildLabel(mapFile: File): String {
        return StringBuilder(baseNameCapitalized(mapFile).trim()).apply {
            append(" (")
            append(layerVersion)
            attribution?.let {
                append(", ")
                append(it)
            }
            append(")")
        }.toString()
    }

    /**
     * Tries name-version-attribution first and then appends 1, 2 and so on until no cache
     * directory exists. Existence is checked on the name with invalid file-name characters
     * removed, matching the returned value.
     */
    private fun buildCacheName(mapFile: File): String {
        val baseNameCap = baseNameCapitalized(mapFile)
        var counter = 0
        var bCacheName: StringBuilder
        do {
            bCacheName = StringBuilder(baseNameCap.trim()).apply {
                append("-")
                append(layerVersion)
                attribution?.let {
                    append("-")
                    append(it)
                }
            }
            // The first pass has counter 0 and no suffix, e.g. "Bavaria-V5-OSM", then
            // "Bavaria-V5-OSM1".
            if (counter > 0) {
                bCacheName.append(counter.toString())
            }
            counter++
        } while (AppSettings.getTileCacheDir(
                this,
                bCacheName.filterNot { it in DialogUtils.invalidFileNameChars }.toString()
            ).exists()
        )

        var cacheName = bCacheName.toString()
        // Removes every invalid file-name character, giving the same string that the loop checked.
        DialogUtils.invalidFileNameChars.forEach {
            if (cacheName.contains(it)) {
                cacheName = cacheName.replace(it.toString(), "")
            }
        }
        return cacheName
    }

    /**
     * Clears the preview and schedules a DeferredActionRunner with code 2 after 500 ms, then
     * rebuilds label and cache name with the new attribution; mapFile must already be set.
     */
    override fun onTileInfoChanged(context: Context, attribution: String) {
        this.attribution = attribution
        mapPreviewFragment.getMapView().recycle()
        val mapView = mapPreviewFragment.getMapView()
        mapView.cancelTileRequests()
        groupPreview.postDelayed(DeferredActionRunner(mapView, 2), 500)
        etLabel.setText(buildLabel(mapFile!!))
        etCacheName.setText(buildCacheName(mapFile!!))
    }

    override fun onActivityResult2(reqCode: Int, resultIntent: Intent?) {
        // Closes the activity when request code 4711 reports back.
        if (reqCode == 4711) {
            finish()
        }
    }

    /**
     * These map and page callbacks take no action here.
     */
    override fun onMapMoved() {
    }

    override fun onZoomLevelSet(zoomlevel: Int) {
    }

    override fun onZoomChanged(zoom: Float) {
    }

    override fun onDrawFinished(pj: Projection) {
    }

    override fun onPageSelected(page: Int) {
    }

    override fun onPageScrolled(page: Int) {
    }

    override fun onOverlayTapped(evMapView: MapView) {
        // Posts a DeferredActionRunner for this activity with code 3 after 250 ms.
        groupPreview.postDelayed(DeferredActionRunner(this, 3), 250)
    }

    /**
     * This and the scroll and single-tap handlers below return false in every case.
     */
    override fun onTouch(event: MotionEvent) = false

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(dX: Float, dY: Float) = false

    override fun onSingleTapConfirmed(event: MotionEvent) = false

    companion object {
        const val NONE = 0
    }
}
