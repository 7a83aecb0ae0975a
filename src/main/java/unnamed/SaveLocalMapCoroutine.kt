package unnamed

import android.content.ContentValues
import android.content.Context
import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.LocalRenderedTiledMapLayer
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.manager.ILayerManager.LayerId
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException

class SaveLocalMapCoroutine {

    /**
     * Renders the thumbnail of a cached map in the background.
     *
     * @param bitmapCache The [BitmapCache] holding the ids of the maps in work.
     * @param info The cached map.
     * @param callback A function to be called with the map id and the [RenderResult] if one is available.
     * @param ctx The [Context]
     * @param ourZoom The zoom level passed to the render task.
     * @param imgFileExt The string passed to the render task.
     */
    private suspend fun renderThumbnail(
        bitmapCache: BitmapCache, info: CachedMapInfo, callback: ThumbnailCallback, ctx: Context, ourZoom: Int,
        imgFileExt: String
    ) {
        var res: RenderResult? = null

        // The render task runs on the IO dispatcher, and the result is handled after returning to
        // the caller's context.
        withContext(Dispatchers.IO) {
            val task = CachedMapThumbnailTask(bitmapCache, ctx, info, ourZoom, imgFileExt)
            res = task.run()
        }

        // With no result, the id stays in activeMapIds and the callback is not called.
        res?.let {
            bitmapCache.activeMapIds.remove(info.id)
            callback.invoke(info.id, it)
        }
    }

    /**
     * Stores a local rendered map layer in the layers table and returns the stored layer.
     *
     * The zoom levels will be also saved.
     *
     * @param minZoom The minimum zoom level.
     * @param maxZoom The maximum zoom level.
     * @param activity The [AddLocalRenderedMapActivity].
     * @param layer The [LocalRenderedTiledMapLayer].
     * @param targetFile The source file of the map.
     * @param layerName The label of the layer to be saved.
     * @param previewName Stored as the layer's lc_name.
     */
    private suspend fun saveLayer(
        minZoom: Int,
        maxZoom: Int,
        activity: AddLocalRenderedMapActivity,
        layer: LocalRenderedTiledMapLayer,
        targetFile: File,
        layerName: String,
        previewName: String
    ): LayerInfo2? {
        val appCtx = activity.applicationContext

        val mapView = activity.mapPreviewFragment.getMapView()

        // The preview layer's files are removed before saving; an IOException is ignored so the
        // layer is still stored.
        mapView.tiledMapLayer?.localCacheName?.let { File(AppSettings.getTileCacheRoot(appCtx), it) }?.let {
            if (it.exists()) {
                // remove the file of the preview layer
                try {
                    DialogUtils.deleteRecursive(it)
                } catch (e: IOException) {
                    // the layer gets saved anyway
                }
            }
        }

        val sl = ServiceLocator.getAppSpecifics(appCtx)
        val appComponent = MapLayerDbHelper.getAppComponent(appCtx)

        val dbHelper = sl.getMapLayerStore(appCtx)

        /**
         * Prepare data for saving.
         */
        val extras = layer.createExtras(appCtx, targetFile, dbHelper)?.toString()

        var configsJSON: String? = null
        // The render config is stored as its settings JSON plus "textscale"; on a JSONException
        // the column is left out.
        layer.getRenderConfig()?.let { config ->
            try {
                configsJSON = config.theme.toJson().apply {
                    put("textscale", config.textScale)
                }.toString()
            } catch (e: JSONException) {
                configsJSON = null
            }
        }

        val bb = activity.bbox

        // Fails with ClassCastException if the app component is not a LayerDatabase.
        val layerManager = appComponent as LayerDatabase
        val values = ContentValues()
        values.put("class", layer.javaClass.name)
        values.put("vctrmap_src_fpath", targetFile.absolutePath)
        values.put("user_defined", 1)
        values.put("label", layerName)
        values.put("lc_name", previewName)
        // A null image extension is stored as an empty string.
        values.put("img_ext", layer.imgFileExt ?: "")
        values.put("min_zoom", minZoom)
        values.put("max_zoom", maxZoom)
        // These values are the same for every layer saved here.
        values.put("tilesize", 256)
        values.put("cache_intern", 0)
        values.put("bulkdownload", 1)
        values.put("offline", 1)
        values.put("category", "Local")
        // A fresh random uuid each time, so saving the same map twice gives two rows with
        // different uuids.
        values.put("uuid", UUID.randomUUID().toString())
        // bbox, renderConfigJSON and extra are only set when available, leaving those columns
        // unset otherwise.
        if (bb != null) {
            values.put("bbox", bb.toSerialString())
        }
        if (configsJSON != null) {
            values.put("renderConfigJSON", configsJSON)
        }
        if (extras != null) {
            values.put("extra", extras)
        }
        // The new row id is used to load the stored layer back as a LayerInfo2.
        val id = layerManager.database.insert("layers", "_id", values)

        return layerManager.findLayer(LayerId(id, null))
    }

    suspend operator fun invoke(
        minZoom: Int,
        maxZoom: Int,
        activity: AddLocalRenderedMapActivity,
        layer: LocalRenderedTiledMapLayer,
        targetFile: File,
        layerName: String,
        previewName: String
    ): LayerInfo2? {
        return saveLayer(minZoom, maxZoom, activity, layer, targetFile, layerName, previewName)
    }

    suspend operator fun invoke(
        bitmapCache: BitmapCache, info: CachedMapInfo, callback: ThumbnailCallback, ctx: Context, ourZoom: Int,
        imgFileExt: String
    ) {
        return renderThumbnail(bitmapCache, info, callback, ctx, ourZoom, imgFileExt)
    }
}
