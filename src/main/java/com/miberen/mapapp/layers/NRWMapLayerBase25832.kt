package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import tools.ExceptionLogger
import unnamed.ActionCallbackHandler
import unnamed.BoundingBox
import unnamed.CustomProjection
import unnamed.MapTileSource
import unnamed.WmtsTileSourceParams
import unnamed.WmtsUrlTileSource
import unnamed.ZoomLevelMode

open class NRWMapLayerBase25832 private constructor(@StringRes labelRes: Int,
                                folderName: String,
                                fileExtn: String,
                                maxZoomLvl: Int,
                                layerId: String,
                                @StringRes annoRes: Int,
) : LayerBase(labelRes, folderName, fileExtn, maxZoomLvl, layerId, null, annoRes) {

    /**
     * The layer's tile grid (its map tile projection); the WMTS source's tiles are addressed in
     * it.
     */
    private val grid = CustomProjection(25832, bounds)
    protected val grid2: CustomProjection
        get() = grid

    private var bbox: BBox84

    init {
        mapTileProjection = grid
        zoomLevelCorrection = -5
        isCacheable = false
        bbox = BBox84.WORLD
    }

    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.state_nrw)
    }

    /**
     * Return the bounding box for this layer.
     *
     * @return bounding box for this layer.
     */
    override fun getVisibleBBox84(): BBox84 {
        return bbox
    }

    /**
     * Subclasses that call this must override it, because the base throws AbstractMethodError.
     * Until then bbox stays at BBox84.WORLD.
     */
    protected open fun updateBbox(box: BBox84) {
        throw AbstractMethodError()
    }

    class NRWWebAtlasMapLayer25832 : NRWMapLayerBase25832(R.string.layer_nrw_webatalas, "NrwWebAtlas", ".png", 15, "deNrwWbAtlXXX", R.string.anno_nrw_webatlas) {

        override fun createFallbackURLBuilder(): MapTileSource? {
            try {
                // Capabilities are fetched when the tile source is created. A null config or any
                // exception yields null instead of propagating.
                val wmtsConf = ActionCallbackHandler(ActionCallbackHandler(ZoomLevelMode.FromMatrixID, 8)).parseFromUrl("https://www.wmts.nrw.de/webatlas/1.0.0/WMTSCapabilities.xml") ?: return null

                // The matrix set "EPSG_25832_15" is named to fit the layer's 25832 grid.
                val wmtsTiles = WmtsUrlTileSource(WmtsTileSourceParams(wmtsConf, "EPSG_25832_15", "webatlas","default"))
                wmtsTiles.format = "image/png";

                return wmtsTiles
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
            return null
        }

        override fun updateBbox(box: BBox84) {
            throw AbstractMethodError()
        }
    }

    companion object {
        /**
         * Bounds share the grid's 25832 coordinates. They are initialized with the class, so they
         * exist before any instance builds its grid.
         */
        private val bounds = BoundingBox(-46133.170000000, 5048875.268575672, 1206211.1014243276, 6301219.54E0, 25832)
    }


}
