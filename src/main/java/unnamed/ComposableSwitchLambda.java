/*
 * Packs nine different composable calls into one Function2, so one class can act as the content or
 * restart lambda for several screens. A constructor fixes kind and fills four untyped slots plus
 * an int mask. When Compose later invokes it with a Composer and an Integer changed mask, invoke()
 * switches on kind, casts the slots back to the types that case expects and forwards them along
 * with the Composer. What each slot holds depends on the case, so the constructor that stores
 * values and the case that reads them must agree on both kind and slot positions.
 */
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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * All six fields are final, so every invocation works from the values given to the constructor.
 */
public final class ComposableSwitchLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int kind;
    /**
     * Untyped slot whose type depends on kind. It holds a Modifier for kinds 0, 1, 4 and 7, a
     * ComposableLambdaImpl for kind 2, and the activity for kinds 3, 5, 6, 8 and the default case.
     */
    public final Object first;
    /**
     * Passed to the callee unchanged in kinds 0 to 2 and captured by PrintScreenLambda in kind 3.
     * In the remaining kinds it is sent with bit 0 set through updateChangedFlags.
     */
    public final int flags;
    /**
     * In kind 7 this slot holds the JPCShapeListActivity that receives the call, not an argument.
     */
    public final Object fourth;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.first;
                Function2 content = (Function2) this.fourth;
                Function1 callback = (Function1) this.second;
                Function4 quadFunction = (Function4) this.third;
                // Slots go out in the order first, fourth, second, third, which is also the
                // parameter order of the general constructor, so a kind-0 caller can pass
                // arguments in call order.
                return BackdropScaffoldKt.u(modifier, content, callback, quadFunction, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                Modifier menuModifier = (Modifier) this.first;
                ProvidableCompositionLocal compositionLocal = (ProvidableCompositionLocal) this.second;
                Function5 contextMenu = (Function5) this.third;
                Function2 menuContent = (Function2) this.fourth;
                // The fourth slot, filled with content by the kind-1 constructor, is passed last,
                // after the context-menu function.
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
                // Bits 0 and 1 of the changed mask decide the first argument. With changed = 2, (2
                // & 3) is 2, so it passes false and bit 0 is 0. With 3 it passes true and 1, and
                // with 0 it passes true and 0.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end tracing are both guarded by isTraceInProgress and must
                        // stay paired around the Scaffold call.
                        ComposerKt.traceEventStart(-1098958552, intValue, -1, "com.miberen.hdprinting.HDPrintConfigureActivity.onCreate.<anonymous>.<anonymous> (HDPrintConfigureActivity.kt:104)");
                    }
                    // Only the content slot of Scaffold is supplied. The remembered lambda
                    // captures the activity, both strings, the point and the mask, so the print
                    // screen is built from these captured values while the other Scaffold
                    // arguments stay null or zero.
                    ScaffoldKt.Scaffold_TvnljyQ(null, null, null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(2024177209, true, new PrintScreenLambda(printActivity, firstText, secondText, geoPoint, this.flags), composer, 54), (Composer) composerArg, 805306368, 511);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When shouldExecute returns false, the group is skipped and nothing inside it
                    // is recomposed.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Modifier mapModifier = (Modifier) this.first;
                MapConfig mapConfig = (MapConfig) this.fourth;
                Function1 mapCallback = (Function1) this.second;
                TileMapViewCallback tileMapViewCallback = (TileMapViewCallback) this.third;
                ((Integer) changedArg).intValue();
                // The callee's mask comes from this.flags, not from changedArg. A stored 6 becomes
                // 7 before updateChangedFlags, and kinds 5 to 9 follow the same pattern.
                JPCMapViewKt.JPCMapView(mapModifier, mapConfig, mapCallback, tileMapViewCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                JPCShapeListActivity detailsActivity = (JPCShapeListActivity) this.first;
                PaddingValues detailsPadding = (PaddingValues) this.fourth;
                FeatureClassInfo featureClassInfo = (FeatureClassInfo) this.second;
                ThreePaneScaffoldNavigator threePaneScaffoldNavigator = (ThreePaneScaffoldNavigator) this.third;
                ((Integer) changedArg).intValue();
                int detailsNone = JPCShapeListActivity.NONE;
                // Receiver and all arguments come from the slots. The activity is in first and the
                // padding in fourth, with feature class and navigator in second and third.
                detailsActivity.shapeDetails(detailsPadding, featureClassInfo, threePaneScaffoldNavigator, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                JPCShapeListActivity listActivity = (JPCShapeListActivity) this.first;
                PaddingValues listPadding = (PaddingValues) this.fourth;
                Function1 firstListCallback = (Function1) this.second;
                Function1 secondListCallback = (Function1) this.third;
                ((Integer) changedArg).intValue();
                int listNone = JPCShapeListActivity.NONE;
                listActivity.shapeList(listPadding, firstListCallback, secondListCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                JPCShapeListActivity rowsActivity = (JPCShapeListActivity) this.fourth;
                Modifier rowsModifier = (Modifier) this.first;
                FeatureClassInfo rowsFeatureClassInfo = (FeatureClassInfo) this.second;
                GeoFeatureCollection geoFeatureCollection = (GeoFeatureCollection) this.third;
                ((Integer) changedArg).intValue();
                int rowsNone = JPCShapeListActivity.NONE;
                // Here the receiver is read from fourth and the modifier from first, the layout
                // written by the kind-7 constructor.
                rowsActivity.shapeDetails2Rows(rowsModifier, rowsFeatureClassInfo, geoFeatureCollection, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                MapDataSetsListActivity dataSetsActivity = (MapDataSetsListActivity) this.first;
                List dataSets = (List) this.fourth;
                Function1 firstDataSetsCallback = (Function1) this.second;
                Function1 secondDataSetsCallback = (Function1) this.third;
                ((Integer) changedArg).intValue();
                int listDefault = MapDataSetsListActivity.DEFAULT_VALUE;
                dataSetsActivity.mapDataSetList(dataSets, firstDataSetsCallback, secondDataSetsCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Kind 9 and any kind not listed above land here and are treated as a
            // MapDataSetsListActivity item call.
            default:
                MapDataSetsListActivity itemActivity = (MapDataSetsListActivity) this.first;
                MapDataSet mapDataSet = (MapDataSet) this.fourth;
                Function1 firstItemCallback = (Function1) this.second;
                Function1 secondItemCallback = (Function1) this.third;
                ((Integer) changedArg).intValue();
                int itemDefault = MapDataSetsListActivity.DEFAULT_VALUE;
                itemActivity.mapDataSetItem(mapDataSet, firstItemCallback, secondItemCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixed to kind 1. content is stored in the fourth slot, which case 1 forwards last.
     */
    public ComposableSwitchLambda(Modifier modifier, ProvidableCompositionLocal compositionLocal, Function5 contextMenu, Function2 content, int flags) {
        this.kind = 1;
        this.first = modifier;
        this.second = compositionLocal;
        this.third = contextMenu;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Fixed to kind 7. The activity goes to fourth and the modifier to first, matching what case 7
     * reads.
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
     * General form for the other kinds, with parameters in the order first, fourth, second, third.
     * kind is taken as given, so a value outside 0 to 8 selects the default case.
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
