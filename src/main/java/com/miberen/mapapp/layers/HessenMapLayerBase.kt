/*
 * Defines the Hessen map layers: an open base ties each layer's visible area to the shared Hessen
 * bounds and its description to one string, and four nested layers fix the constructor arguments
 * and build their own fallback tile source. Three of them build WMS sources with protocol kind
 * V1_1_1, differing in service address, layer name and image format. The DGM1 layer instead uses a
 * plain tile URL source and supplies its own annotation and legend.
 */
package com.miberen.mapapp.layers

import android.content.Context
import androidx.annotation.StringRes
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import unnamed.LegendItem
import unnamed.CrsKind
import unnamed.FragmentProvider
import unnamed.LayerAnnotation
import unnamed.MapTileSource
import unnamed.GeoConstants
import unnamed.TileSourceParams
import unnamed.TileUrlSource
import unnamed.WmsUrlTileSource
import androidx.annotation.Keep

/**
 * Map layer base for Hessen.
 */
open class HessenMapLayerBase(
    @StringRes nameResId: Int,
    name: String,
    ext: String,
    minZoom: Int,
    maxZoom: Int,
    cacheName: String,
    uuid: String,
    @StringRes annoResId: Int
) : LayerBase(nameResId, name, ext, maxZoom, cacheName, uuid, annoResId) {

    /**
     * LayerBase takes no minimum zoom, so it is assigned here, after the superclass constructors
     * have run; each nested layer passes it as its fourth argument, for example 13 for DTK and 16
     * for ALK.
     */
    init {
        minZoomLevel = minZoom
    }

    /**
     * Limits where this layer is shown to the Hessen bounds shared through GeoConstants.
     */
    override fun getVisibleBBox84(): BBox84? = GeoConstants.BBOX_HESSEN

    /**
     * None of the nested layers overrides this, so all four share one description.
     */
    override fun getDesc(ctx: Context): String = ctx.getString(R.string.hesse)

    /**
     * Hessen DTK layer.
     */
    class HessenDTKMapLayer : HessenMapLayerBase(
        R.string.layer_dtk,
        "HesseDTK",
        ".png",
        13,
        19,
        "deHesDtk",
        "1b762bdc-c43c-44f8-8080-875f066322e7",
        R.string.anno_hesse_dtk
    ) {
        // DTK and ALK use the same service address and differ only in the layer name, he_dtk here
        // versus he_alk.
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_1_1,
                "https://www.gds-srv.hessen.de/cgi-bin/lika-services///ogc-free-maps.ows?language=ger&",
                3857,
                "he_dtk",
                "image/png",
                ""
            ))
        }
    }

    /**
     * Hessen ALK layer.
     */
    class HessenALKMapLayer : HessenMapLayerBase(
        R.string.layer_alkis,
        "HesseAlk",
        ".png",
        16,
        20,
        "deHesAlk",
        "7170ffc7-b0b2-445f-8486-5e978f2c12ed",
        R.string.anno_hesse_alk
    ) {
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_1_1,
                "https://www.gds-srv.hessen.de/cgi-bin/lika-services///ogc-free-maps.ows?language=ger&",
                3857,
                "he_alk",
                "image/png",
                ""
            ))
        }
    }

    /**
     * Hessen DOP layer.
     */
    class HessenDOPMapLayer : HessenMapLayerBase(
        R.string.layer_dop20,
        "HesseDOP",
        "image/jpeg",
        7,
        19,
        "deHesDop",
        "cb9330fd-f7a7-4506-926a-76783a020f05",
        R.string.anno_hesse_dop
    ) {
        /**
         * Unlike DTK and ALK, this asks a separate images service for JPEG tiles of the he_dop_rgb
         * layer.
         */
        override fun createFallbackURLBuilder(): WmsUrlTileSource {
            return WmsUrlTileSource(TileSourceParams(
                CrsKind.V1_1_1,
                "https://gds-srv.hessen.de/cgi-bin/lika-services/ogc-free-images.ows?language=ger",
                3857,
                "he_dop_rgb",
                "image/jpeg",
                ""
            ))
        }
    }

    @Keep
    class HessenDGM1MapLayer : HessenMapLayerBase(
        R.string.layer_dgm1,
        "hessenDGM1",
        ".jpg",
        0,
        17,
        "deHesDgm",
        "6df9a44f-df39-4a66-ba13-ac6fbf36fd2c",
        -1
    ) {
        /**
         * The constructor passes -1 as annotation id, which would make LayerBase return null, so
         * the DGM1 annotation is built here directly.
         */
        override fun getLayerAnnotation(ctx: Context): LayerAnnotation {
            return LayerAnnotation(
            R.string.anno_hesse_dgm1,
            false
        ) }

        /**
         * Built on the override above, since LayerBase's legend would be null for the -1 id; no
         * description link is given.
         */
        override fun getMapLegend(ctx: Context): List<FragmentProvider> {
            return listOf(LegendItem(getLayerAnnotation(ctx), null))
        }

        /**
         * Uses a plain tile URL source rather than a WMS request, passing null as its last
         * argument.
         */
        override fun createFallbackURLBuilder(): MapTileSource? {
            return TileUrlSource(1, "http://203.0.113.10/cgi-bin/tapp/tilecache.py/1.0.0/hessen_dgm1",  null)
        }
    }


}
