package com.miberen.mapapp

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DefaultLayerParams
import unnamed.ErrorCollector
import unnamed.ItemBase
import unnamed.LocalRenderParams
import unnamed.MarkerDrawer
import unnamed.Proj4Converter
import unnamed.SaveLocalMapCoroutine
import unnamed.TileInfoListener

/**
 * Base class for layers whose tiles are rendered on the device from a local map file.
 */
abstract class LocalRenderedTiledMapLayer(minZoom: Int) : BoundedTiledMapLayer() {

    /** The map file the tiles are rendered from. */
    @JvmField
    var file: File? = null

    @JvmField
    var lastUpdate: Long = 0

    /** Told when the render config changed, so the shown tiles can be rendered again. */
    @JvmField
    var listener: TileInfoListener? = null

    init {
        isRendered = true
        minZoomLevel = minZoom
    }

    abstract fun getSupportedExtensions(): Array<String>

    abstract fun getLayerName(): String

    abstract fun readInfo(context: Context, file: File, converter: Proj4Converter): ItemBase?

    open fun getRenderConfig(): MarkerDrawer? = null

    /** The view to edit the render config, or `null`. */
    open fun onCreateView(activity: Activity, inflater: LayoutInflater): View? = null

    open fun createExtras(context: Context, file: File, converter: Proj4Converter): JSONObject? = null

    override fun init(context: Context, params: DefaultLayerParams, options: ErrorCollector?) {
        super.init(context, params, options)
        val p = params as LocalRenderParams
        file = File(p.path)
        setVisibleBBox84(p.bounds)
    }

    /**
     * Stores the layer with the given zoom range, label and cache name; the activity finishes once
     * it is stored.
     */
    fun renderLayer(
        minZoom: Int,
        maxZoom: Int,
        scope: CoroutineScope,
        act: AddLocalRenderedMapActivity,
        srcMapFile: File,
        layerLabel: String,
        cacheName: String
    ) {
        scope.launch {
            if (SaveLocalMapCoroutine()(minZoom, maxZoom, act, this@LocalRenderedTiledMapLayer, srcMapFile, layerLabel, cacheName) != null) {
                act.setResult(Activity.RESULT_OK)
                act.finish()
            }
        }
    }
}
