/*
 * Supplies the configuration that this MapLayerDbHelper subclass exposes: fixed arrays of layer
 * and overlay classes, a lookup from layer-type strings to classes, two route provider infos, two
 * EPSG codes, the main activity class, a market URI and a version number. Control enters through
 * the three overrides. createLayerStore lazily builds one ControlsFactory from two string
 * resources and caches it in the shared volatile adProvider field. createLayerFactory hands the
 * Application to AppServices.getInstance. findLayerClass resolves a type string, loading three of
 * its five classes by name at runtime. The arrays and constants are built once per instance, and
 * no member here changes them afterwards.
 */
package com.miberen.mapapp

import android.app.Application
import android.content.Context
import android.net.Uri
import com.miberen.germany.R
import com.miberen.mapapp.AtlBingTileCacheInfo.BAerialTC
import com.miberen.mapapp.AtlBingTileCacheInfo.BRoadTC
import com.miberen.mapapp.AtlESRITileCacheInfo.ESSatTC
import com.miberen.mapapp.AtlESRITileCacheInfo.ESStreetTC
import com.miberen.mapapp.AtlESRITileCacheInfo.ESTopoTC
import com.miberen.mapapp.AtlGoogleTileCacheInfo.GRoadTC
import com.miberen.mapapp.AtlGoogleTileCacheInfo.GSatTC
import com.miberen.mapapp.AtlGoogleTileCacheInfo.GTerrTC
import com.miberen.mapapp.AtlTileCacheInfo.AtlContoursLinesV4Overlay
import com.miberen.mapapp.AtlTileCacheInfo.AtlHillshadingOverlay
import com.miberen.mapapp.AtlTileCacheInfo.AtlOSMMapnikTileCacheInfo
import com.miberen.mapapp.AtlTileCacheInfo.AtlOpenSeaMapTiledOverlayCacheInfo
import com.miberen.mapapp.AtlTileCacheInfo.AtloMapsOSMOMTMapLayer
import com.miberen.mapapp.AtlTileCacheInfo.CyclosmTiledMapLayer
import com.miberen.mapapp.AtlTileCacheInfo.LandscapeTCInfo
import com.miberen.mapapp.AtlTileCacheInfo.OCMTCInfo
import com.miberen.mapapp.AtlTileCacheInfo.OpenTopoMapsTileCacheInfo
import com.miberen.mapapp.AtlTileCacheInfo.OutdoorsTCInfo
import com.miberen.mapapp.AtlTileCacheInfo.WaymarkedTrailsCyclingTiledOverlay
import com.miberen.mapapp.AtlTileCacheInfo.WaymarkedTrailsHikingTiledOverlay
import com.miberen.mapapp.layers.BadenWuerttembergMapLayerBase.BWAlkisMapLayer
import com.miberen.mapapp.layers.BadenWuerttembergMapLayerBase.BWDTKMapLayer
import com.miberen.mapapp.layers.BadenWuerttembergMapLayerBase.BWDgmMapLayer
import com.miberen.mapapp.layers.BadenWuerttembergMapLayerBase.BWDopMapLayer
import com.miberen.mapapp.layers.BayernMapLayerBase.BayernDGMMapLayer
import com.miberen.mapapp.layers.BayernMapLayerBase.BayernDOPMapLayer
import com.miberen.mapapp.layers.BayernMapLayerBase.BayernDTKMapLayer
import com.miberen.mapapp.layers.BerlinMapLayerBase.BerlinK5MapLayer
import com.miberen.mapapp.layers.BerlinMapLayerBase25833.BerlinGelaendeMapLayer
import com.miberen.mapapp.layers.BerlinMapLayerBase25833.BerlinOberflaecheMapLayer
import com.miberen.mapapp.layers.BrandenburgMapLayerBase.BrandenBurgDOMMapLayer
import com.miberen.mapapp.layers.BrandenburgMapLayerBase.BrandenBurgDTKWMSMapLayer
import com.miberen.mapapp.layers.BrandenburgMapLayerBase.BrandenburgAerialMapLayer
import com.miberen.mapapp.layers.BremenMapLayerBase.BremenAerialMapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.BundesWasserStrassenMapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyCorineLandCover
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyDTKMapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyDopMapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyHillshadeV4MapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyLidarHillShadeBasemapLayer
import com.miberen.mapapp.layers.GermanyMapLayerBase.GermanyTopplusMapLayer
import com.miberen.mapapp.layers.HamburgMapLayerBase.HHAerialMapLayer
import com.miberen.mapapp.layers.HamburgMapLayerBase.HHDK5MapLayer
import com.miberen.mapapp.layers.HessenMapLayerBase.HessenALKMapLayer
import com.miberen.mapapp.layers.HessenMapLayerBase.HessenDOPMapLayer
import com.miberen.mapapp.layers.HessenMapLayerBase.HessenDTKMapLayer
import com.miberen.mapapp.layers.MVMapLayerBase.MVAerialWithLabelsMapLayer
import com.miberen.mapapp.layers.MVMapLayerBase.MVDGM1MapLayer
import com.miberen.mapapp.layers.MVMapLayerBase.MVDOM1MapLayer
import com.miberen.mapapp.layers.MVMapLayerBase.MVDTKMapLayer
import com.miberen.mapapp.layers.MVMapLayerBase.MVDopMapLayer
import com.miberen.mapapp.layers.NRWMapLayerBase.NRWDTKMapLayer
import com.miberen.mapapp.layers.NRWMapLayerBase.NRWDodgingMapLayer
import com.miberen.mapapp.layers.NRWMapLayerBase.NRWPropertyMapLayer
import com.miberen.mapapp.layers.NRWMapLayerBase.NRWSatMapLayer
import com.miberen.mapapp.layers.NRWMapLayerBase.NRWSurfaceMapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenAlkis25MapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenAlkis50MapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenAlkisMapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenDGM1MapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenDOM1MapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenDTK25MapLayer
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase.NiedersachsenDopMapLayer
import com.miberen.mapapp.layers.RPMapLayerBase.RPAerialMapLayer
import com.miberen.mapapp.layers.RPMapLayerBase.RPAlkisMapLayer
import com.miberen.mapapp.layers.RPMapLayerBase.RPAtkisMapLayer
import com.miberen.mapapp.layers.RPMapLayerBase.RPDLMMapLayer
import com.miberen.mapapp.layers.RPMapLayerBase.RPDTKMapLayer
import com.miberen.mapapp.layers.SHMapLayerBase.SHDTKMapLayer
import com.miberen.mapapp.layers.SaarlandMapLayerBase.SaarlandDTKMapLayer
import com.miberen.mapapp.layers.SaarlandMapLayerBase.SaarlandDopMapLayer
import com.miberen.mapapp.layers.SachsenAnhaltMapLayerBase.SADGM5MapLayer
import com.miberen.mapapp.layers.SachsenAnhaltMapLayerBase.SADOP20MapLayer
import com.miberen.mapapp.layers.SachsenAnhaltMapLayerBase.SADTKMapLayer
import com.miberen.mapapp.layers.SachsenMapLayerBase.SachsenDGMMapLayer
import com.miberen.mapapp.layers.SachsenMapLayerBase.SachsenDOMMapLayer
import com.miberen.mapapp.layers.SachsenMapLayerBase.SachsenDTKMapLayer
import com.miberen.mapapp.layers.ThueringenMapLayerBase.ThueringenDGMMapLayer
import com.miberen.mapapp.layers.ThueringenMapLayerBase.ThueringenDTKMapLayer
import com.miberen.mapapp.layers.ThueringenMapLayerBase.ThueringenDopMapLayer
import com.miberen.mapapp.mapsforge.MapsforgeTileCacheInfo
import com.miberen.mapapp.overlays.BWOverlayBase.BWAlkisOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernBikingLongDistanceOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernBikingNetOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernBikingOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernHikingLongDistanceOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernHikingOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernLocalHikingOverlay
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase.BayernMTBOverlay
import com.miberen.mapapp.overlays.BayernOverlayBase.BayernAliksOverlay
import com.miberen.mapapp.overlays.Berlin25833OverlayBase.BerlinAlkisOverlay
import com.miberen.mapapp.overlays.Berlin25833OverlayBase.BerlinBikingOverlay
import com.miberen.mapapp.overlays.BrandenburgOverlayBase.BrandenburgAlkisOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DEAirportsOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DEBundeslaanderOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DEGemeindenOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DELandkreiseOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DELandscapeNamesOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DEPlaceNamesOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DERailwayNetworkOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DERoadNetworkOverlay
import com.miberen.mapapp.overlays.GermanyOverlayBase.DESeasAndRiversOverlay
import com.miberen.mapapp.overlays.HamburgOverlayBase.HHParcelsOverlay
import com.miberen.mapapp.overlays.HessenOverlayBase.HessenAlkisOverlay
import com.miberen.mapapp.overlays.MVOverlayBase.MVLakeDepthsOverlay
import com.miberen.mapapp.overlays.MVOverlayBase.MVPropertiesOverlay
import com.miberen.mapapp.overlays.NRWOverlayBase.NRWHikingTrailsMapLayer
import com.miberen.mapapp.overlays.NRWOverlayBase.NRWNamesMapLayer
import com.miberen.mapapp.overlays.NRWOverlayBase.NRWStarkRegenExtremOverlay
import com.miberen.mapapp.overlays.NRWOverlayBase.NRWStarkRegenSeltenOverlay
import com.miberen.mapapp.overlays.NRWOverlayBase.NRWWatersMapLayer
import com.miberen.mapapp.overlays.RPOverlayBase.RPAlkisOverlay
import com.miberen.mapapp.overlays.SHOverlayBase.SHAlkisOverlay
import com.miberen.mapapp.overlays.SHOverlayBase.SHHydroOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandAlkisOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandBikingOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandCampingsitesOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandHikingOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandMTBToursOverlay
import com.miberen.mapapp.overlays.SaarlandOverlayBase.SaarlandRoadBikeTrailsOverlay
import com.miberen.mapapp.overlays.SachsenAnhaltOverlayBase.SachenAnhaltAlkisOverlay
import com.miberen.mapapp.overlays.SachsenAnhaltOverlayBase.SachsenAnhaltHydroOverlay
import com.miberen.mapapp.overlays.SachsenOverlayBase.SachsenAlkisOverlay
import com.miberen.mapapp.overlays.ThueringenOverlayBase.ThueringenAlkisOverlay
import java.util.Objects
import unnamed.AppServices
import unnamed.CacheRepository
import unnamed.ControlsFactory
import unnamed.DefaultRouteProviderInfo
import unnamed.MapLayerDbHelper
import unnamed.RouteMediatorProviderInfo
import unnamed.RouteProviderInfo

class GermanyMapAppSpecifics : MapLayerDbHelper() {

    // route provider infos
    @JvmField
    val routeMediators: List<RouteProviderInfo> = listOf(
            RouteMediatorProviderInfo("miberen_route_mediator", "Example Routemediator"),
            DefaultRouteProviderInfo()
    )

    /**
     * The two EPSG codes are kept in a boxed Array<Int> rather than an IntArray, so Java callers
     * see Integer[]. The second value also appears in the BerlinMapLayerBase25833 and
     * Berlin25833OverlayBase import paths.
     */
    val epsgCodes: Array<Int> = arrayOf(
            25832,
            25833
    )

    @Volatile
    var adProvider: ControlsFactory? = null

    /**
     * Returns the cached ControlsFactory, building it on the first call from the banner and
     * interstitial ad id string resources of the given context. Only the context of the call that
     * builds the object is passed on; later calls ignore their argument and get the same instance.
     * If a resource is absent, getString throws Resources.NotFoundException and nothing is cached,
     * so a later call tries again.
     */
    override fun createLayerStore(context: Context): ControlsFactory {
        // On the fast path, once adProvider is non-null, the method returns without taking the
        // lock. Only when it reads null does the thread enter synchronized(this), so the lock is
        // shared with any other code that synchronizes on this instance.
        return adProvider ?: synchronized(this) {
            // This second null check runs inside the lock. Two threads can both see null on the
            // fast path; the one that enters second finds the value the first stored and returns
            // it, so concurrent first calls construct one ControlsFactory, not two. Without this
            // check, the second thread would build another and overwrite the field.
            adProvider ?: ControlsFactory(
                    context,
                    Objects.requireNonNull(context.getString(R.string.ad_id_banner)),
                    Objects.requireNonNull(context.getString(R.string.ad_id_interstitial))).also {
                // The field is written only after the constructor has returned, and inside the
                // lock. Together with @Volatile, this means a thread that later reads a non-null
                // value on the fast path sees a fully built object. If the constructor throws,
                // also is never reached and adProvider stays null.
                adProvider = it
            }
        }
    }

    /**
     * Unlike createLayerStore, nothing is cached here. Each call goes straight to
     * AppServices.getInstance with the given Application and passes its result back unchanged as
     * the CacheRepository.
     */
    override fun createLayerFactory(application: Application): CacheRepository {
        return AppServices.getInstance(application)
    }

    /**
     * Maps a layer type string to the Class used for it, or to null. Two types, tc.mpsfrg and
     * tc.mbtiles, are bound at compile time; the other three are loaded by name with
     * Class.forName. Matching is exact and case-sensitive: tc.mbtiles yields MBTilesTCInfo, while
     * TC.MBTILES, an empty string or any unlisted type falls to the else branch and yields null.
     */
    override fun findLayerClass(type: String): Class<*>? = when (type) {
        "tc.geopdf" ->
            try {
                // Class.forName resolves the name with this class's loader and also runs the
                // target's static initializer. A ClassNotFoundException is caught below. An
                // ExceptionInInitializerError or other linkage error is an Error, not an
                // Exception, so it propagates to the caller.
                Class.forName("com.miberen.mapapp.GeoPDFRenderedMapLayer")
            } catch (ex: Exception) {
                // Returning null makes a class that cannot be loaded look the same as an unknown
                // type, so callers cannot tell the two cases apart.
                null
            }

        "tc.mpsfrg" -> MapsforgeTileCacheInfo::class.java
        "tc.geotiff" ->
            try {
                // This follows the same pattern as the tc.geopdf branch: GeoTiffRenderedMapLayer
                // is looked up by name on every call for tc.geotiff, and this class keeps no
                // cached result.
                Class.forName("com.miberen.mapapp.GeoTiffRenderedMapLayer")
            } catch (ex: Exception) {
                null
            }

        "tc.ozi" ->
            try {
                // The tc.ozi type resolves to the class named OZIRenderedTiledMapLayer2 exactly.
                // Because the name is a string, renaming that class without editing this literal
                // makes the branch return null instead of failing at compile time.
                Class.forName("com.miberen.mapapp.OZIRenderedTiledMapLayer2")
            } catch (ex: Exception) {
                null
            }

        "tc.mbtiles" -> MBTilesTCInfo::class.java

        else -> null
    }

    /**
     * The type is nullable, yet as a val initialized with a class literal it never holds null.
     * Java code reads it as a final public field.
     */
    @JvmField
    val mapActivity: Class<*>? = GermanyMapsActivity::class.java

    /**
     * The URI for the Market.
     */
    @JvmField val marketUri: Uri? = Uri.parse("market://details?id=com.example.germany")

    /**
     * A fixed constant, so it changes only when this line is edited.
     */
    val versionCode: Int = 95

    /**
     * The entries follow a fixed order: nationwide base layers, then the federal-state groups,
     * then global providers. Adding a layer means importing its class and listing it here.
     */
    val layerClasses: Array<Class<*>> = arrayOf(
            GermanyLidarHillShadeBasemapLayer::class.java,
            GermanyDTKMapLayer::class.java,
            GermanyTopplusMapLayer::class.java,
            AtloMapsOSMOMTMapLayer::class.java,
            CyclosmTiledMapLayer::class.java,

            // country specific layers
            GermanyDopMapLayer::class.java,
            GermanyHillshadeV4MapLayer::class.java,
            GermanyCorineLandCover::class.java,
            BundesWasserStrassenMapLayer::class.java,

            BWDopMapLayer::class.java,
            BWDTKMapLayer::class.java,
            BWDgmMapLayer::class.java,
            BWAlkisMapLayer::class.java,

            BayernDOPMapLayer::class.java,
            BayernDTKMapLayer::class.java,
            BayernDGMMapLayer::class.java,

            BerlinK5MapLayer::class.java,
            BerlinGelaendeMapLayer::class.java,
            BerlinOberflaecheMapLayer::class.java,

            BrandenburgAerialMapLayer::class.java,
            BrandenBurgDOMMapLayer::class.java,
            BrandenBurgDTKWMSMapLayer::class.java,

            BremenAerialMapLayer::class.java,

            HHAerialMapLayer::class.java,
            HHDK5MapLayer::class.java,

            HessenDOPMapLayer::class.java,
            HessenDTKMapLayer::class.java,
            HessenALKMapLayer::class.java,

            NiedersachsenDopMapLayer::class.java,
            NiedersachsenDTK25MapLayer::class.java,
            NiedersachsenDGM1MapLayer::class.java,
            NiedersachsenDOM1MapLayer::class.java,
            NiedersachsenAlkis50MapLayer::class.java,
            NiedersachsenAlkis25MapLayer::class.java,
            NiedersachsenAlkisMapLayer::class.java,

            NRWSatMapLayer::class.java,
            NRWDTKMapLayer::class.java,
            NRWDodgingMapLayer::class.java,
            NRWSurfaceMapLayer::class.java,
            NRWPropertyMapLayer::class.java,

            MVDTKMapLayer::class.java,
            MVDopMapLayer::class.java,
            MVAerialWithLabelsMapLayer::class.java,
            MVDGM1MapLayer::class.java,
            MVDOM1MapLayer::class.java,

            RPAerialMapLayer::class.java,
            RPAtkisMapLayer::class.java,
            RPDTKMapLayer::class.java,
            RPDLMMapLayer::class.java,
            RPAlkisMapLayer::class.java,

            SaarlandDopMapLayer::class.java,
            SaarlandDTKMapLayer::class.java,

            SachsenDTKMapLayer::class.java,
            SachsenDOMMapLayer::class.java,
            SachsenDGMMapLayer::class.java,

            SADTKMapLayer::class.java,
            SADOP20MapLayer::class.java,
            SADGM5MapLayer::class.java,

            SHDTKMapLayer::class.java,

            ThueringenDopMapLayer::class.java,
            ThueringenDTKMapLayer::class.java,
            ThueringenDGMMapLayer::class.java,

            // additional layers
            AtlOSMMapnikTileCacheInfo::class.java,
            OpenTopoMapsTileCacheInfo::class.java,
            OCMTCInfo::class.java,
            OutdoorsTCInfo::class.java,
            LandscapeTCInfo::class.java,
            AtlEarthAtNightTileCacheInfo::class.java,

            ESTopoTC::class.java,
            ESStreetTC::class.java,
            ESSatTC::class.java,

            GRoadTC::class.java,
            GTerrTC::class.java,
            GSatTC::class.java,

            BRoadTC::class.java,
            BAerialTC::class.java
    )

    /**
     * The overlay classes follow a fixed order: nationwide overlays first, then the federal-state
     * groups, then five world overlays taken from AtlTileCacheInfo. As with layerClasses, each
     * entry needs its import above. The NRW entries whose names end in MapLayer are still imported
     * from NRWOverlayBase in the overlays package.
     */
    val overlayClasses: Array<Class<*>> = arrayOf(
            DESeasAndRiversOverlay::class.java,
            DELandscapeNamesOverlay::class.java,
            DEPlaceNamesOverlay::class.java,
            DERailwayNetworkOverlay::class.java,
            DERoadNetworkOverlay::class.java,
            DEAirportsOverlay::class.java,
            DEGemeindenOverlay::class.java,
            DELandkreiseOverlay::class.java,
            DEBundeslaanderOverlay::class.java,

            BayernAliksOverlay::class.java,
            BayernHikingOverlay::class.java,
            BayernHikingLongDistanceOverlay::class.java,
            BayernBikingOverlay::class.java,
            BayernMTBOverlay::class.java,
            BayernBikingLongDistanceOverlay::class.java,
            BayernBikingNetOverlay::class.java,
            BayernLocalHikingOverlay::class.java,

            BWAlkisOverlay::class.java,

            BerlinAlkisOverlay::class.java,
            BerlinBikingOverlay::class.java,

            BrandenburgAlkisOverlay::class.java,

            HHParcelsOverlay::class.java,

            HessenAlkisOverlay::class.java,

            MVLakeDepthsOverlay::class.java,
            MVPropertiesOverlay::class.java,

            NRWHikingTrailsMapLayer::class.java,
            NRWWatersMapLayer::class.java,
            NRWNamesMapLayer::class.java,
            NRWStarkRegenSeltenOverlay::class.java,
            NRWStarkRegenExtremOverlay::class.java,

            RPAlkisOverlay::class.java,

            SaarlandAlkisOverlay::class.java,
            SaarlandHikingOverlay::class.java,
            SaarlandBikingOverlay::class.java,
            SaarlandMTBToursOverlay::class.java,
            SaarlandRoadBikeTrailsOverlay::class.java,
            SaarlandCampingsitesOverlay::class.java,

            SachsenAlkisOverlay::class.java,

            SachsenAnhaltHydroOverlay::class.java,
            SachenAnhaltAlkisOverlay::class.java,

            SHAlkisOverlay::class.java,
            SHHydroOverlay::class.java,

            ThueringenAlkisOverlay::class.java,

            // world
            AtlHillshadingOverlay::class.java,
            AtlContoursLinesV4Overlay::class.java,
            AtlOpenSeaMapTiledOverlayCacheInfo::class.java,
            WaymarkedTrailsHikingTiledOverlay::class.java,
            WaymarkedTrailsCyclingTiledOverlay::class.java
    )
}
