package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.shapes.JPCShapeListActivity;

import java.util.List;

/**
 * One class serves several composable call sites; kind picks the target, and what first to fourth
 * hold depends on kind. A kind/argument mismatch fails with ClassCastException in invoke().
 */
public final class ComposableSwitchLambda implements u51 {
    // Selects which composable call invoke() forwards to.
    public final int kind;
    public final Object first;
    public final int flags;
    public final Object fourth;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.first;
                u51 content = (u51) this.fourth;
                q51 callback = (q51) this.second;
                w51 quadFunction = (w51) this.third;
                // Kinds 0 to 2 forward the changed value they receive, with the stored flags
                // passed unchanged.
                return BackdropScaffoldKt.u(modifier, content, callback, quadFunction, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                Modifier menuModifier = (Modifier) this.first;
                ProvidableCompositionLocal compositionLocal = (ProvidableCompositionLocal) this.second;
                x51 contextMenu = (x51) this.third;
                u51 menuContent = (u51) this.fourth;
                return BasicTextContextMenuProviderKt.a(menuModifier, compositionLocal, contextMenu, menuContent, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                ComposableLambdaImpl lambdaImpl = (ComposableLambdaImpl) this.first;
                return ComposableLambdaImpl.j(lambdaImpl, this.fourth, this.second, this.third, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                HDPrintConfigureActivity printActivity = (HDPrintConfigureActivity) this.first;
                String firstText = (String) this.fourth;
                String secondText = (String) this.second;
                AGeoPoint geoPoint = (AGeoPoint) this.third;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // The body may be skipped only when the low two bits of the changed value equal 2.
                // Otherwise it runs, so any skip must end with skipToGroupEnd.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1098958552, intValue, -1, "com.miberen.hdprinting.HDPrintConfigureActivity.onCreate.<anonymous>.<anonymous> (HDPrintConfigureActivity.kt:104)");
                    }
                    // The content lambda is remembered under a fixed key, so recomposition reuses
                    // it and the captured activity, texts, point and flags reach
                    // PrintScreenLambda.
                    ScaffoldKt.Scaffold_TvnljyQ(null, null, null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(2024177209, true, new PrintScreenLambda(printActivity, firstText, secondText, geoPoint, this.flags), composer, 54), (Composer) composerArg, 805306368, 511);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return sl4.a;
            case 4:
                Modifier mapModifier = (Modifier) this.first;
                MapConfig mapConfig = (MapConfig) this.fourth;
                q51 mapCallback = (q51) this.second;
                TileMapViewCallback tileMapViewCallback = (TileMapViewCallback) this.third;
                ((Integer) changedArg).intValue();
                // Kinds 4 to 8 read the incoming changed value but do not use it. They pass the
                // stored flags with bit 0 set through updateChangedFlags.
                JPCMapViewKt.JPCMapView(mapModifier, mapConfig, mapCallback, tileMapViewCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
            case 5:
                JPCShapeListActivity detailsActivity = (JPCShapeListActivity) this.first;
                PaddingValues detailsPadding = (PaddingValues) this.fourth;
                FeatureClassInfo featureClassInfo = (FeatureClassInfo) this.second;
                ThreePaneScaffoldNavigator threePaneScaffoldNavigator = (ThreePaneScaffoldNavigator) this.third;
                ((Integer) changedArg).intValue();
                int detailsNone = JPCShapeListActivity.NONE;
                detailsActivity.shapeDetails(detailsPadding, featureClassInfo, threePaneScaffoldNavigator, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
            case 6:
                JPCShapeListActivity listActivity = (JPCShapeListActivity) this.first;
                PaddingValues listPadding = (PaddingValues) this.fourth;
                q51 firstListCallback = (q51) this.second;
                q51 secondListCallback = (q51) this.third;
                ((Integer) changedArg).intValue();
                int listNone = JPCShapeListActivity.NONE;
                listActivity.shapeList(listPadding, firstListCallback, secondListCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
            case 7:
                // Unlike the other kinds, kind 7 keeps the activity in fourth and the modifier in
                // first, matching the dedicated constructor.
                JPCShapeListActivity rowsActivity = (JPCShapeListActivity) this.fourth;
                Modifier rowsModifier = (Modifier) this.first;
                FeatureClassInfo rowsFeatureClassInfo = (FeatureClassInfo) this.second;
                GeoFeatureCollection geoFeatureCollection = (GeoFeatureCollection) this.third;
                ((Integer) changedArg).intValue();
                int rowsNone = JPCShapeListActivity.NONE;
                rowsActivity.shapeDetails2Rows(rowsModifier, rowsFeatureClassInfo, geoFeatureCollection, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
            case 8:
                MapDataSetsListActivity dataSetsActivity = (MapDataSetsListActivity) this.first;
                List dataSets = (List) this.fourth;
                q51 firstDataSetsCallback = (q51) this.second;
                q51 secondDataSetsCallback = (q51) this.third;
                ((Integer) changedArg).intValue();
                int listDefault = MapDataSetsListActivity.DEFAULT_VALUE;
                dataSetsActivity.mapDataSetList(dataSets, firstDataSetsCallback, secondDataSetsCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
            default:
                // Every kind outside 0 to 8 lands here, so an unknown kind casts first to
                // MapDataSetsListActivity.
                MapDataSetsListActivity itemActivity = (MapDataSetsListActivity) this.first;
                MapDataSet mapDataSet = (MapDataSet) this.fourth;
                q51 firstItemCallback = (q51) this.second;
                q51 secondItemCallback = (q51) this.third;
                ((Integer) changedArg).intValue();
                int itemDefault = MapDataSetsListActivity.DEFAULT_VALUE;
                itemActivity.mapDataSetItem(mapDataSet, firstItemCallback, secondItemCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return sl4.a;
        }
    }

    /**
     * Fixes kind 1. The field order matches the casts in case 1 of invoke().
     */
    public ComposableSwitchLambda(Modifier modifier, ProvidableCompositionLocal compositionLocal, x51 contextMenu, u51 content, int flags) {
        this.kind = 1;
        this.first = modifier;
        this.second = compositionLocal;
        this.third = contextMenu;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Fixes kind 7, with the activity stored in fourth rather than first.
     */
    public ComposableSwitchLambda(JPCShapeListActivity activity, Modifier modifier, FeatureClassInfo featureClassInfo, GeoFeatureCollection geoFeatureCollection, int flags) {
        this.kind = 7;
        this.fourth = activity;
        this.first = modifier;
        this.second = featureClassInfo;
        this.third = geoFeatureCollection;
        this.flags = flags;
    }

    /**
     * The caller must pass a kind whose casts in invoke() fit the four objects. Nothing here
     * checks it.
     */
    public ComposableSwitchLambda(Object first, Object fourth, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
