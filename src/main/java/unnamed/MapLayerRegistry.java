/*
 * Groups map layer class names by German state and maps a layer object to its state's id.
 * loadStateGroups builds sixteen groups, each with a localized name from the Context, an id from 1
 * to 16 and one per-state class-name list. It sorts them with orderComparator and caches the
 * result in stateGroups, so later calls return that cache. getStateId compares the layer's runtime
 * class name with each cached group's list and returns the first matching id. It returns -1 until
 * loadStateGroups has run, and also for classes in no state list, such as those in
 * germanyClassNames.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;
import com.miberen.mapapp.AtlTileCacheInfo;
import com.miberen.mapapp.AtlTileCacheInfo.AtloMapsOSMOMTMapLayer;
import com.miberen.mapapp.AtlTileCacheInfo.CyclosmTiledMapLayer;
import com.miberen.mapapp.AtlTileCacheInfo.OCMTCInfo;
import com.miberen.mapapp.AtlTileCacheInfo.OutdoorsTCInfo;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.layers.BadenWuerttembergMapLayerBase;
import com.miberen.mapapp.layers.BayernMapLayerBase;
import com.miberen.mapapp.layers.BerlinMapLayerBase;
import com.miberen.mapapp.layers.BerlinMapLayerBase25833;
import com.miberen.mapapp.layers.BrandenburgMapLayerBase;
import com.miberen.mapapp.layers.BremenMapLayerBase;
import com.miberen.mapapp.layers.GermanyMapLayerBase;
import com.miberen.mapapp.layers.HamburgMapLayerBase;
import com.miberen.mapapp.layers.HessenMapLayerBase;
import com.miberen.mapapp.layers.MVMapLayerBase;
import com.miberen.mapapp.layers.NRWMapLayerBase;
import com.miberen.mapapp.layers.NiedersachsenMapLayerBase;
import com.miberen.mapapp.layers.RPMapLayerBase;
import com.miberen.mapapp.layers.SHMapLayerBase;
import com.miberen.mapapp.layers.SaarlandMapLayerBase;
import com.miberen.mapapp.layers.SachsenAnhaltMapLayerBase;
import com.miberen.mapapp.layers.SachsenMapLayerBase;
import com.miberen.mapapp.layers.ThueringenMapLayerBase;
import com.miberen.mapapp.overlays.BWOverlayBase;
import com.miberen.mapapp.overlays.BayernGeodatenWMSOverlayBase;
import com.miberen.mapapp.overlays.BayernOverlayBase;
import com.miberen.mapapp.overlays.Berlin25833OverlayBase;
import com.miberen.mapapp.overlays.BrandenburgOverlayBase;
import com.miberen.mapapp.overlays.GermanyOverlayBase;
import com.miberen.mapapp.overlays.HamburgOverlayBase;
import com.miberen.mapapp.overlays.HessenOverlayBase;
import com.miberen.mapapp.overlays.MVOverlayBase;
import com.miberen.mapapp.overlays.NRWOverlayBase;
import com.miberen.mapapp.overlays.RPOverlayBase;
import com.miberen.mapapp.overlays.SHOverlayBase;
import com.miberen.mapapp.overlays.SaarlandOverlayBase;
import com.miberen.mapapp.overlays.SachsenAnhaltOverlayBase;
import com.miberen.mapapp.overlays.SachsenOverlayBase;
import com.miberen.mapapp.overlays.ThueringenOverlayBase;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public abstract class MapLayerRegistry {

    /**
     * Null until loadStateGroups first runs, then the sorted list of sixteen groups. getStateId
     * reads it without loading it, so call order matters: a lookup before any load returns -1 for
     * every layer.
     */
    public static List<StateLayerGroup> stateGroups;

    // Returns the id of the state whose layer list contains the layer's class, or -1.
    public static int getStateId(TiledMapLayer tiledMapLayer) {
        // The null guard makes an early lookup return -1 instead of throwing NullPointerException.
        if (stateGroups != null) {
            // This name and the list entries both come from Class.getName, so nested classes
            // compare in the same Outer$Inner form. The match is exact, so a subclass of a listed
            // class does not match. For example, a BayernDTKMapLayer instance matches the second
            // entry of bavariaClassNames and yields 2.
            String name = tiledMapLayer.getClass().getName();
            // Groups are visited in the order orderComparator produced, so a name listed in two
            // groups would resolve to the first. No class name below appears in two state lists.
            for (StateLayerGroup slg : stateGroups) {
                // contains is a linear scan; the sixteen state lists hold 87 names in all, so a
                // miss costs at most 87 string comparisons.
                if (slg.classNames.contains(name)) {
                    return slg.id;
                }
            }
        }
        return -1;
    }

    /**
     * Later calls return the cached list and ignore ctx, so group names keep the wording that
     * getString resolved on the first call, even if the configuration changes afterwards.
     */
    public static List<StateLayerGroup> loadStateGroups(Context ctx) {
        if (stateGroups != null)
            return stateGroups;

        // Ids run from 1 to 16 in this listing order and stay attached to their groups after
        // sorting, so they are what getStateId returns. requireNonNull fails at load time if
        // getString yields null. The list from ArraysKt.asList is array-backed and has a fixed
        // size, which still allows the in-place sort below.
        List<StateLayerGroup> l = ArraysKt.asList(new StateLayerGroup[]{
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.state_bw)), 1, badenWuerttembergClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.bavaria)), 2, bavariaClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.berlin)), 3, berlinClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.brandenburg)), 4, brandenburgClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.bremen)), 5, bremenClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.hamburg)), 6, hamburgClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.hesse)), 7, hesseClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.state_mv)), 8, mecklenburgVorpommernClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.lower_saxony)), 9, lowerSaxonyClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.state_nrw)), 10, nrwClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.state_rp)), 11, rhinelandPalatinateClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.saarland)), 12, saarlandClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.saxony)), 13, saxonyClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.saxony_anhalt)), 14, saxonyAnhaltClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.state_sh)), 15, schleswigHolsteinClassNames),
                new StateLayerGroup(Objects.requireNonNull(ctx.getString(R.string.thuringia)), 16, thuringiaClassNames)});

        // Sorting changes only the order that getStateId searches and that callers receive; it
        // never changes an id.
        Collections.sort(l, orderComparator);

        // The list is stored only after sorting, so the cached list is always the sorted one.
        stateGroups = l;
        return l;
    }

    /**
     * These twenty classes go into no StateLayerGroup in loadStateGroups, so getStateId returns -1
     * for each of them.
     */
    public static final List<String> germanyClassNames = ArraysKt.asList(new String[]{
            GermanyMapLayerBase.GermanyLidarHillShadeBasemapLayer.class.getName(),
            GermanyMapLayerBase.GermanyDTKMapLayer.class.getName(),
            GermanyMapLayerBase.GermanyTopplusMapLayer.class.getName(),
            AtlTileCacheInfo.AtloMapsOSMOMTMapLayer.class.getName(),
            AtlTileCacheInfo.CyclosmTiledMapLayer.class.getName(),
            GermanyMapLayerBase.GermanyDopMapLayer.class.getName(),
            GermanyMapLayerBase.GermanyHillshadeV4MapLayer.class.getName(),
            AtlTileCacheInfo.OCMTCInfo.class.getName(),
            AtlTileCacheInfo.OutdoorsTCInfo.class.getName(),
            GermanyMapLayerBase.GermanyCorineLandCover.class.getName(),
            GermanyMapLayerBase.BundesWasserStrassenMapLayer.class.getName(),
            GermanyOverlayBase.DESeasAndRiversOverlay.class.getName(),
            GermanyOverlayBase.DELandscapeNamesOverlay.class.getName(),
            GermanyOverlayBase.DEPlaceNamesOverlay.class.getName(),
            GermanyOverlayBase.DERailwayNetworkOverlay.class.getName(),
            GermanyOverlayBase.DERoadNetworkOverlay.class.getName(),
            GermanyOverlayBase.DEAirportsOverlay.class.getName(),
            GermanyOverlayBase.DEGemeindenOverlay.class.getName(),
            GermanyOverlayBase.DELandkreiseOverlay.class.getName(),
            GermanyOverlayBase.DEBundeslaanderOverlay.class.getName()
    });
    /**
     * These static lists are initialized in declaration order while the class loads, before either
     * method can run, so loadStateGroups finds them filled even though they appear below it. This
     * list backs group id 2; with eleven classes, it is the longest state list.
     */
    public static final List<String> bavariaClassNames = ArraysKt.asList(new String[]{
            BayernMapLayerBase.BayernDOPMapLayer.class.getName(),
            BayernMapLayerBase.BayernDTKMapLayer.class.getName(),
            BayernMapLayerBase.BayernDGMMapLayer.class.getName(),
            BayernOverlayBase.BayernAliksOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernHikingOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernHikingLongDistanceOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernBikingOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernMTBOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernBikingLongDistanceOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernBikingNetOverlay.class.getName(),
            BayernGeodatenWMSOverlayBase.BayernLocalHikingOverlay.class.getName()
    });
    /**
     * Backs group id 1; getStateId returns 1 for an instance of any of these five classes.
     */
    public static final List<String> badenWuerttembergClassNames = ArraysKt.asList(new String[]{
            BadenWuerttembergMapLayerBase.BWDopMapLayer.class.getName(),
            BadenWuerttembergMapLayerBase.BWDTKMapLayer.class.getName(),
            BadenWuerttembergMapLayerBase.BWDgmMapLayer.class.getName(),
            BadenWuerttembergMapLayerBase.BWAlkisMapLayer.class.getName(),
            BWOverlayBase.BWAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 3; membership is by listed class name, so classes from three different
     * enclosing classes sit in one group.
     */
    public static final List<String> berlinClassNames = ArraysKt.asList(new String[]{
            BerlinMapLayerBase.BerlinK5MapLayer.class.getName(),
            BerlinMapLayerBase25833.BerlinGelaendeMapLayer.class.getName(),
            BerlinMapLayerBase25833.BerlinOberflaecheMapLayer.class.getName(),
            Berlin25833OverlayBase.BerlinAlkisOverlay.class.getName(),
            Berlin25833OverlayBase.BerlinBikingOverlay.class.getName()

    });
    /**
     * Backs group id 4, with four classes.
     */
    public static final List<String> brandenburgClassNames = ArraysKt.asList(new String[]{
            BrandenburgMapLayerBase.BrandenburgAerialMapLayer.class.getName(),
            BrandenburgMapLayerBase.BrandenBurgDTKWMSMapLayer.class.getName(),
            BrandenburgMapLayerBase.BrandenBurgDOMMapLayer.class.getName(),
            BrandenburgOverlayBase.BrandenburgAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 5; listOf gives a one-element list, and contains works on it the same way as
     * on the array-backed lists.
     */
    public static final List<String> bremenClassNames = CollectionsKt.listOf(BremenMapLayerBase.BremenAerialMapLayer.class.getName());
    /**
     * Backs group id 6, with three classes.
     */
    public static final List<String> hamburgClassNames = ArraysKt.asList(new String[]{
            HamburgMapLayerBase.HHAerialMapLayer.class.getName(),
            HamburgMapLayerBase.HHDK5MapLayer.class.getName(),
            HamburgOverlayBase.HHParcelsOverlay.class.getName()
    });
    /**
     * Backs group id 7, with four classes.
     */
    public static final List<String> hesseClassNames = ArraysKt.asList(new String[]{
            HessenMapLayerBase.HessenDOPMapLayer.class.getName(),
            HessenMapLayerBase.HessenDTKMapLayer.class.getName(),
            HessenMapLayerBase.HessenALKMapLayer.class.getName(),
            HessenOverlayBase.HessenAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 8, with seven classes.
     */
    public static final List<String> mecklenburgVorpommernClassNames = ArraysKt.asList(new String[]{
            MVMapLayerBase.MVDopMapLayer.class.getName(),
            MVMapLayerBase.MVDTKMapLayer.class.getName(),
            MVMapLayerBase.MVAerialWithLabelsMapLayer.class.getName(),
            MVMapLayerBase.MVDGM1MapLayer.class.getName(),
            MVMapLayerBase.MVDOM1MapLayer.class.getName(),
            MVOverlayBase.MVLakeDepthsOverlay.class.getName(),
            MVOverlayBase.MVPropertiesOverlay.class.getName()
    });
    /**
     * Backs group id 9, with seven classes.
     */
    public static final List<String> lowerSaxonyClassNames = ArraysKt.asList(new String[]{
            NiedersachsenMapLayerBase.NiedersachsenDopMapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenDTK25MapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenDGM1MapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenDOM1MapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenAlkis50MapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenAlkis25MapLayer.class.getName(),
            NiedersachsenMapLayerBase.NiedersachsenAlkisMapLayer.class.getName()
    });
    /**
     * Backs group id 10, with ten classes.
     */
    public static final List<String> nrwClassNames = ArraysKt.asList(new String[]{
            NRWMapLayerBase.NRWSatMapLayer.class.getName(),
            NRWMapLayerBase.NRWDTKMapLayer.class.getName(),
            NRWMapLayerBase.NRWDodgingMapLayer.class.getName(),
            NRWMapLayerBase.NRWSurfaceMapLayer.class.getName(),
            NRWMapLayerBase.NRWPropertyMapLayer.class.getName(),
            NRWOverlayBase.NRWHikingTrailsMapLayer.class.getName(),
            NRWOverlayBase.NRWWatersMapLayer.class.getName(),
            NRWOverlayBase.NRWNamesMapLayer.class.getName(),
            NRWOverlayBase.NRWStarkRegenSeltenOverlay.class.getName(),
            NRWOverlayBase.NRWStarkRegenExtremOverlay.class.getName()
    });
    /**
     * Backs group id 11, with six classes.
     */
    public static final List<String> rhinelandPalatinateClassNames = ArraysKt.asList(new String[]{
            RPMapLayerBase.RPAerialMapLayer.class.getName(),
            RPMapLayerBase.RPAtkisMapLayer.class.getName(),
            RPMapLayerBase.RPDTKMapLayer.class.getName(),
            RPMapLayerBase.RPDLMMapLayer.class.getName(),
            RPMapLayerBase.RPAlkisMapLayer.class.getName(),
            RPOverlayBase.RPAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 12, with eight classes.
     */
    public static final List<String> saarlandClassNames = ArraysKt.asList(new String[]{
            SaarlandMapLayerBase.SaarlandDopMapLayer.class.getName(),
            SaarlandMapLayerBase.SaarlandDTKMapLayer.class.getName(),
            SaarlandOverlayBase.SaarlandAlkisOverlay.class.getName(),
            SaarlandOverlayBase.SaarlandHikingOverlay.class.getName(),
            SaarlandOverlayBase.SaarlandBikingOverlay.class.getName(),
            SaarlandOverlayBase.SaarlandMTBToursOverlay.class.getName(),
            SaarlandOverlayBase.SaarlandRoadBikeTrailsOverlay.class.getName(),
            SaarlandOverlayBase.SaarlandCampingsitesOverlay.class.getName()
    });
    /**
     * Backs group id 13, with four classes.
     */
    public static final List<String> saxonyClassNames = ArraysKt.asList(new String[]{
            SachsenMapLayerBase.SachsenDTKMapLayer.class.getName(),
            SachsenMapLayerBase.SachsenDOMMapLayer.class.getName(),
            SachsenMapLayerBase.SachsenDGMMapLayer.class.getName(),
            SachsenOverlayBase.SachsenAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 14, with five classes.
     */
    public static final List<String> saxonyAnhaltClassNames = ArraysKt.asList(new String[]{
            SachsenAnhaltMapLayerBase.SADOP20MapLayer.class.getName(),
            SachsenAnhaltMapLayerBase.SADTKMapLayer.class.getName(),
            SachsenAnhaltMapLayerBase.SADGM5MapLayer.class.getName(),
            SachsenAnhaltOverlayBase.SachsenAnhaltHydroOverlay.class.getName(),
            SachsenAnhaltOverlayBase.SachenAnhaltAlkisOverlay.class.getName()
    });
    /**
     * Backs group id 15, with three classes.
     */
    public static final List<String> schleswigHolsteinClassNames = ArraysKt.asList(new String[]{
            SHMapLayerBase.SHDTKMapLayer.class.getName(),
            SHOverlayBase.SHAlkisOverlay.class.getName(),
            SHOverlayBase.SHHydroOverlay.class.getName()
    });
    /**
     * Backs group id 16, with four classes.
     */
    public static final List<String> thuringiaClassNames = ArraysKt.asList(new String[]{
            ThueringenMapLayerBase.ThueringenDopMapLayer.class.getName(),
            ThueringenMapLayerBase.ThueringenDTKMapLayer.class.getName(),
            ThueringenMapLayerBase.ThueringenDGMMapLayer.class.getName(),
            ThueringenOverlayBase.ThueringenAlkisOverlay.class.getName()
    });

    /**
     * Used only to sort the groups in loadStateGroups. As a static final field, it is initialized
     * with the class before loadStateGroups can use it, even though it is declared last.
     */
    public static final EtaComparator orderComparator = new EtaComparator(11);
}
