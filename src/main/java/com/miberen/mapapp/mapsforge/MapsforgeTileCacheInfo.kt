/*
 * Represents a local Mapsforge `.map` file as a map layer. It reads the file's header info into a
 * status item, builds a configuration view with theme and text-scale spinners, and creates a tile
 * provider on first request and keeps it for later calls. `init` parses an optional JSON config
 * into `renderConfig`; until then, `onCreateView` and `getMapRenderer` return null. `renderConfig`
 * and `mapRenderer` are the state these methods share.
 */
package com.miberen.mapapp.mapsforge

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.LocalRenderedTiledMapLayer
import com.miberen.mapapp.model.BBox84
import unnamed.CallbackAdapter
import unnamed.CheckResult
import unnamed.CoroutineLauncher
import unnamed.DefaultLayerParams
import unnamed.ErrorCollector
import unnamed.FileCheckCallback
import unnamed.ItemBase
import unnamed.ItemSelectedListener
import unnamed.LocalRenderParams
import unnamed.MapItemAdapter
import unnamed.MarkerDrawer
import unnamed.OfflineTileProvider
import unnamed.Proj4Converter
import unnamed.RenderThemeList
import unnamed.StableIdSpinnerAdapter
import unnamed.ThemeEntry
import unnamed.ThemeSelectedListener
import unnamed.ThrowHelpers
import java.io.File
import org.mapsforge.map.reader.MapFile
import org.json.JSONException
import org.json.JSONObject

/**
 * Representing a local Mapsforge map file.
 */
class MapsforgeTileCacheInfo : LocalRenderedTiledMapLayer(0) {

    /**
     * Only stored and returned by the two visible-box accessors; no other code in this class reads
     * it.
     */
    private var visibleBBox84: BBox84? = null
    @JvmField
    var mapRenderer: OfflineTileProvider? = null
    @JvmField
    var renderConfig: MarkerDrawer? = null
    override var imgFileExt: String? = ".png"
    private val supportedExtensions = arrayOf(".map")
    private val layerName: String = "Mapsforge"

    override fun setVisibleBBox84(bb: BBox84?) {
        visibleBBox84 = bb
    }

    override fun getVisibleBBox84() = visibleBBox84

    init {
        isThreadSafeRenderer = true
    }

    override fun onCreateView(activity: Activity, inflater: LayoutInflater): View? {
        // Without the config built in `init` there is nothing to show, so no view is created.
        val rConfig = renderConfig ?: return null

        rConfig.callback = CallbackAdapter(this, 6)
        val renderThemeList = RenderThemeList(activity, rConfig)
        rConfig.themeList = renderThemeList


        val v = inflater.inflate(R.layout.mapsforge_config, null)
        renderThemeList.spTextScale = v.findViewById(R.id.sp_textscale)
        renderThemeList.spTheme = v.findViewById(R.id.sp_theme)

        val adapter = StableIdSpinnerAdapter(activity, renderThemeList.themes)
        renderThemeList.spTheme.adapter = adapter

        // select the configured theme, otherwise fall back to the last theme in the list
        val theme = rConfig.theme
        // Each entry is cast to `ThemeEntry`, so an entry of another type throws
        // `ClassCastException`; no match yields -1.
        val idx = renderThemeList.themes.indexOfFirst { theme == (it as ThemeEntry).info }
        if (idx != -1) {
            renderThemeList.spTheme.setSelection(idx)
        } else {
            // With three themes and no match, this selects index 2.
            renderThemeList.spTheme.setSelection(adapter.count - 1)
        }

        renderThemeList.spTextScale.onItemSelectedListener = ItemSelectedListener(renderThemeList, 2)

        renderThemeList.spTheme.onItemSelectedListener = ThemeSelectedListener(renderThemeList, activity)

        return v
    }

    override fun getSupportedExtensions() = supportedExtensions

    override fun getLayerName() = layerName

    override fun getRenderConfig(): MarkerDrawer? = renderConfig

    override fun readInfo(context: Context, file: File, converter: Proj4Converter): ItemBase? {
        val result = MapItemAdapter(1)
        try {
            // A missing or non-regular path goes to the throw below, and the catch turns its
            // message into the returned status.
            if (file.isFile && file.exists()) {
                val mdi = MapFile(file)
                // `finally` closes the `MapFile` even when reading `mapFileInfo` throws; the outer
                // catch then records that error.
                try {
                    result.data = mdi.mapFileInfo
                } finally {
                    mdi.close()
                }
                result.status = if (result.data == null) CheckResult(false, "File info can not be read: ${file.absolutePath}") else CheckResult()
            } else {
                throw IllegalArgumentException("Map file is not a file or does not exist !!")
            }

        } catch (e: Exception) {
            // Any failure, including one from the `MapFile` constructor, is stored in the returned
            // item instead of thrown, so this method returns non-null.
            result.status = CheckResult(false, e.message)
        }
        return result
    }

    override fun getMapRenderer(context: Context): FileCheckCallback? {
        // Copying the inherited `file` and `renderConfig` into locals gives non-null values for
        // the constructor call.
        val file: File = file ?: run {
            ThrowHelpers.warn("map file is null!!")
            return null
        }
        val rc = renderConfig ?: run {
            ThrowHelpers.warn("renderConfig is null!!")
            return null
        }

        if (mapRenderer == null) {
            mapRenderer = try {
                OfflineTileProvider(context, file, rc)
            } catch (e: Exception) {
                ThrowHelpers.warn("map renderer can not be created: ${e.message}")
                null
            }
        }
        return mapRenderer
    }

    override fun init(context: Context, params: DefaultLayerParams, errorCollector: ErrorCollector?) {
        super.init(context, params, errorCollector)

        val mgp = params as LocalRenderParams
        // Set after `super.init`, so this value replaces any minimum zoom assigned there.
        minZoomLevel = 0


        // A new config is built on each `init` call and replaces the previous one.
        val rc = MarkerDrawer(context, 0)
        val rcStr = mgp.configJson
        // With no config string, `rc` keeps the values from its constructor.
        if (rcStr != null) {
            try {
                val json = JSONObject(rcStr)
                // `getDouble` throws `JSONException` when "textscale" is missing or not numeric,
                // as does malformed JSON; the catch then sets scale 1f and skips theme parsing.
                // For example, {"textscale":1.5} gives 1.5f.
                rc.textScale = json.getDouble("textscale").toFloat()
                // A null result from parseThemeInfo leaves the current theme unchanged.
                CoroutineLauncher.parseThemeInfo(json)?.run {
                    rc.theme = this
                }
            } catch (e: JSONException) {
                rc.textScale = 1f
            }
        }
        renderConfig = rc
    }
}
