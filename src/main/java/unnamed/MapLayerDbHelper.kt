/*
 * Writes the predefined map layers into the "layers" table and the app version into "layers_meta".
 * On an upgrade that crosses the app's versionCode, it deletes every row that is not user defined,
 * re-inserts the layers and restores their hidden flags by class name. Each layer class is
 * instantiated reflectively and turned into a row by fillLayerValues. populateLayers and
 * migrateLayers cast this to the app-specifics type, so they throw ClassCastException unless the
 * subclass is also of that type. The class also lazily caches two shared instances and wraps the
 * in-app review flow.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.TiledMapLayer
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await
import tools.ExceptionLogger

/**
 * Fills and migrates the table of the predefined map layers.
 */
abstract class MapLayerDbHelper {

    /**
     * Set by the first getMapLayerStore call and returned by later ones.
     */
    var mapLayerStore: Proj4Converter? = null

    /**
     * Set by the first getMapLayerRepo call and returned by later ones.
     */
    var mapLayerRepo: ProviderList? = null

    abstract fun createLayerFactory(context: Application): CacheRepository?
    abstract fun createLayerStore(context: Context): MapController?
    abstract fun findLayerClass(path: String): Class<*>?

    /** The ad-consent helper of the settings' data-protection screen. */
    fun getConsentHelper(context: Context): ConsentHelper = ConsentHelper

    val layerCache = CodeLookup(5)

    val initialized = true

    companion object {

        /**
         * Needs a public no-argument constructor, or newInstance throws; the cast throws
         * ClassCastException for a class that is not a TiledMapLayer.
         */
        @JvmStatic
        fun instantiateLayer(c: Class<*>): TiledMapLayer {
            val o = c.newInstance() as TiledMapLayer
            return o
        }

        /**
         * Returns the class names of the hidden layers that are not user defined.
         */
        @JvmStatic
        fun getHiddenLayerClasses(db: SQLiteDatabase): ArrayList<String> {
            val result = ArrayList<String>()

            // The filter is user_defined != '1' AND hidden == '1'. A null cursor leaves the list
            // empty, and use closes the cursor after the loop.
            db.query(
                "layers",
                arrayOf("_id", "class", "hidden", "user_defined"),
                "user_defined !=? AND hidden ==?",
                arrayOf("1", "1"),
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(cursor.getColumnIndexOrThrow("class")))
                }
            }

            return result
        }

        @JvmStatic
        fun getAppComponent(context: Context): LayerProvider {
            return LayerDatabase.getInstance(context)
        }

        /**
         * Callers reuse one ContentValues for many layers, so desc and opacity are removed when
         * this layer has none; otherwise the previous layer's value would be written. Booleans are
         * stored as 1 or 0, and the label uses the application context.
         */
        @JvmStatic
        fun fillLayerValues(context: Context, layer: TiledMapLayer, values: ContentValues) {
            val ctx = context.applicationContext
            values.put("label", layer.getName(ctx))
            val desc = layer.getDesc(context)
            if (desc != null && desc.isNotBlank()) {
                values.put("desc", desc)
            } else {
                values.remove("desc")
            }
            values.put("class", layer.javaClass.name)
            values.put("user_defined", 0)
            values.put("cache_intern", if (layer.useAppInternalCacheDir) 1 else 0)
            values.put("bulkdownload", if (layer.isCacheable) 1 else 0)
            values.put("min_zoom", layer.minZoomLevel)
            values.put("max_zoom", layer.maxZoomLevel)
            values.put("crs", layer.getMapProjectionEPSG())
            values.put("state", layer.state.id)
            values.put("uuid", layer.uuid)
            if (layer.isTiledOverlay) {
                values.put("opacity", layer.opacity)
            } else {
                values.remove("opacity")
            }
        }
    }

    /**
     * Shows the in-app review flow; returns false if it could not be shown.
     */
    open suspend fun requestReview(activity: Activity): Boolean {
        // Gets ReviewInfo first, then launches the flow with it. An exception from either await
        // gives false, so true means both tasks completed.
        try {
            val reviewManager = ReviewManagerFactory.create(activity)
            val reviewInfo = reviewManager.requestReviewFlow().await()
            reviewManager.launchReviewFlow(activity, reviewInfo).await()
        } catch (e: Exception) {
            Constants.debugLevel
            return false
        }
        return true
    }

    fun getMapLayerRepo(context: Context): ProviderList {
        if (null == mapLayerRepo) {
            synchronized(this) {
                mapLayerRepo = ProviderList.lazyInstance.value
            }
        }
        return mapLayerRepo!!
    }

    fun getMapLayerStore(context: Context): Proj4Converter {
        if (null == mapLayerStore) {
            synchronized(this) {
                mapLayerStore = Proj4Converter.getInstance()
            }
        }
        return mapLayerStore!!
    }

    /**
     * Inserts one row per layer class with overlay 0, then one per overlay class with overlay 1,
     * then one layers_meta row with version and time, all in one transaction.
     */
    fun populateLayers(context: Context, db: SQLiteDatabase, isMigration: Boolean) {
        val layerClasses = (this as GermanyMapAppSpecifics).layerClasses
        val values = ContentValues()
        var deprecated: LayerState
        var layer: TiledMapLayer
        db.beginTransaction()
        try {
            for (cls in layerClasses) {
                deprecated = LayerState.Deprecated
                layer = instantiateLayer(cls)

                // During migration, deprecated classes are inserted too, so their rows are
                // re-created after the delete.
                if (!isMigration) {
                    /* skip deprecated layer classes */
                    if (layer.state == deprecated) {
                        continue
                    }
                }

                fillLayerValues(context, layer, values)
                values.put("overlay", 0)
                db.insert("layers", "_id", values)
            }

            val overlayClasses = this.overlayClasses
            if (null != overlayClasses) {
                // Overlays get their own ContentValues, so nothing left over from the last base
                // layer, such as overlay=0, reaches them.
                val valuesOverlay = ContentValues()
                for (cls in overlayClasses) {
                    deprecated = LayerState.Deprecated
                    layer = instantiateLayer(cls)

                    /* skip deprecated layer classes */
                    if (!isMigration && layer.state == deprecated) {
                        continue
                    }

                    fillLayerValues(context, layer, valuesOverlay)
                    valuesOverlay.put("overlay", 1)
                    db.insert("layers", "_id", valuesOverlay)
                }
            }

            val metaValues = ContentValues()
            metaValues.put("version", this.versionCode)
            metaValues.put("time", System.currentTimeMillis())
            db.insert("layers_meta", "_id", metaValues)

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Constants.debugLevel
            ExceptionLogger.logException(e)
        } finally {
            db.endTransaction()
        }
    }


    fun migrateLayers(context: Context, db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val versionCode = (this as GermanyMapAppSpecifics).versionCode
        // re-create the predefined layers and hide those that were hidden before
        if (oldVersion < versionCode && newVersion >= versionCode) {
            try {
                // This must be read before the delete, which removes the rows that hold the hidden
                // flags.
                val hiddenLayers = getHiddenLayerClasses(db)
                db.beginTransaction()
                db.delete("layers", "user_defined !=?", arrayOf("1"))
                // populateLayers opens a nested transaction. If it fails, it is not marked
                // successful, and Android's SQLiteDatabase then rolls back the whole outer
                // transaction, the delete included.
                populateLayers(context, db, true)
                if (hiddenLayers.isNotEmpty()) {
                    try {
                        val values = ContentValues()
                        values.put("hidden", 1)
                        // The update matches by class name, so every re-created row of a listed
                        // class gets hidden=1; a class no longer inserted updates nothing.
                        hiddenLayers.forEach {
                            db.update("layers", values, "class=?", arrayOf(it))
                        }
                    } catch (e: Exception) {
                        Constants.debugLevel
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }


}
