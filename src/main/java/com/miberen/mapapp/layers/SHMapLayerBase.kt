/*
 * Defines the Schleswig-Holstein layer. The base passes fixed values for the name, identifiers,
 * ".png" format, a ceiling of 18 and the annotation to LayerBase, so every subclass shares them,
 * and it adds the state's bounding box and description. The single subclass returns one WMS source
 * using CrsKind.V1_3_0 as its fallback.
 */
package com.miberen.mapapp.layers

import android.content.Context

import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84

import unnamed.GeoConstants
import unnamed.CrsKind
import unnamed.MapTileSource
import unnamed.TileSourceParams
import unnamed.WmsUrlTileSource

/**
 * Base class of layers for Schleswig-Holstein, Germany.
 */
open class SHMapLayerBase : LayerBase(
    R.string.layer_dtk, "deShDtk", ".png", 18, "deSHDtk", "7316f9a7-3a9a-4a23-a780-52d45b737ef8", R.string.anno_sh_dtk, null) {

    override fun getVisibleBBox84(): BBox84 = GeoConstants.BBOX_SCHLESWIG_HOLSTEIN

    override fun getDesc(ctx: Context): String {
        return ctx.getString(R.string.state_sh)
    }

    class SHDTKMapLayer : SHMapLayerBase() {
        override fun createFallbackURLBuilder(): MapTileSource {
            return WmsUrlTileSource(
                TileSourceParams(
                    CrsKind.V1_3_0,
                    "https://service.gdi-sh.de/WMS_SH_BDDcol_OpenGBD",
                    3857,
                    "SH_bdd_col",
                    "image/png",
                    ""
                )
            )
        }
    }
}
