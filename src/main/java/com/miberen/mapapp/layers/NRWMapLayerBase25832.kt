package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.TileSource
import com.miberen.mapapp.model.BBox84
import geo.Bounds
import tilelayers.BaseMapLayer
import tiling.Grid
import tools.ExceptionLogger
import wmts.GridTileSource
import wmts.WmtsLoader
import wmts.WmtsTileSource

open class NRWMapLayerBase25832 private constructor(@StringRes labelRes: Int,
                                folderName: String,
                                fileExtn: String,
                                maxZoomLvl: Int,
                                layerId: String,
                                @StringRes annoRes: Int,
) : BaseMapLayer(labelRes, folderName, fileExtn, maxZoomLvl, layerId, annoRes) {

    /**
     * The WMTS source reuses this same instance through grid2, so its tile addressing matches the
     * layer's grid.
     */
    private val grid = Grid(25832, bounds)
    protected val grid2: Grid
        get() = grid

    private var bbox: BBox84

    init {
        setTileGrid(grid)
        setZoomOffset(-5)
        setCacheable(false)
        bbox = BBox84.createDefault()
    }

    override fun getDisplayName(ctx: Context): String {
        return ctx.getString(R.string.state_nrw)
    }

    /**
     * Return the bounding box for this layer.
     *
     * @return bounding box for this layer.
     */
    override fun getBoundingBox(): BBox84 {
        return bbox
    }

    /**
     * Subclasses that call this must override it, because the base throws AbstractMethodError.
     * Until then bbox stays at BBox84.createDefault().
     */
    protected open fun updateBbox(box: BBox84) {
        throw AbstractMethodError()
    }

    class NRWWebAtlasMapLayer25832 : NRWMapLayerBase25832(R.string.layer_nrw_webatalas, "NrwWebAtlas", ".png", 15, "deNrwWbAtlXXX", R.string.anno_nrw_webatlas) {

        override fun createTileSource(): TileSource? {
            try {
                // Capabilities are fetched when the tile source is created. A null config or any
                // exception yields null instead of propagating.
                val wmtsConf = WmtsLoader(WmtsLoader.Options(false)).load("https://www.wmts.nrw.de/webatlas/1.0.0/WMTSCapabilities.xml") ?: return null

                // The matrix set "EPSG_25832_15" is named to fit the 25832 grid assigned below.
                val wmtsTiles = WmtsTileSource(wmtsConf, "EPSG_25832_15", "webatlas","default")
                wmtsTiles.setFormat("image/png");
                wmtsTiles.grid = grid2

                return GridTileSource(wmtsTiles, grid2)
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
        private val bounds = Bounds(25832, -46133.170000000, 6301219.54E0, 1206211.1014243276, 5048875.268575672)
    }


}
