/*
 * Composable pane content for the shape list screen, as one Function3 with two bodies. actionId 1
 * draws an AnimatedPane whose content is a remembered new instance with actionId 0 and the same
 * navigator, activity and padding. actionId 0 reads the content key of the navigator's current
 * destination, loads that item through the view model's list loader, and draws its details only
 * when both the key and the item exist. Each branch opens and closes replace groups in matching
 * pairs and wraps its body in trace start and end calls while tracing is on.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;

public final class ShapeListPaneContent implements Function3 {

    // 0 renders the pane content, 1 wraps it in an animated pane.
    public final int actionId;

    public final ThreePaneScaffoldNavigator navigator;

    public final JPCShapeListActivity activity;

    public final PaddingValues padding;

    public ShapeListPaneContent(ThreePaneScaffoldNavigator threePaneScaffoldNavigator, JPCShapeListActivity jPCShapeListActivity, PaddingValues paddingValues, int i) {
        this.actionId = i;
        this.navigator = threePaneScaffoldNavigator;
        this.activity = jPCShapeListActivity;
        this.padding = paddingValues;
    }

    @Override // unnamed.ComposeFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ThreePaneScaffoldDestinationItem<Long> currentDestination;
        Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        JPCShapeListActivity jPCShapeListActivity = this.activity;
        PaddingValues paddingValues = this.padding;
        ThreePaneScaffoldNavigator threePaneScaffoldNavigator = this.navigator;
        switch (i) {
            case 0:
                AnimatedPaneScope paneScope = (AnimatedPaneScope) obj;
                Composer composer = (Composer) obj2;
                // Compose passes the scope, the composer and the changed bit mask as the three
                // arguments.
                int changed = ((Number) obj3).intValue();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1763028451, changed, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:312)");
                }
                Long l = null;
                currentDestination = threePaneScaffoldNavigator.getCurrentDestination();
                if (currentDestination != null) {
                    l = currentDestination.getContentKey();
                }
                // The two group keys differ so the composer keeps the with-key and without-key
                // cases as separate groups; each start must meet the endReplaceGroup below.
                if (l == null) {
                    composer.startReplaceGroup(-774413415);
                } else {
                    composer.startReplaceGroup(-774413414);
                    long itemId = l.longValue();
                    // Only the one id is loaded and the first result taken, so a key whose item no
                    // longer loads yields null and draws nothing.
                    DbItemRef dbItemRef = (DbItemRef) CollectionsKt.firstOrNull(jPCShapeListActivity.getViewModel().listLoader.loadByIds(new long[]{itemId}));
                    if (dbItemRef == null) {
                        composer.startReplaceGroup(259522918);
                    } else {
                        composer.startReplaceGroup(259522919);
                        jPCShapeListActivity.shapeDetails(paddingValues, dbItemRef, threePaneScaffoldNavigator, composer, 0);
                    }
                    // Closes the inner group for either item case; the outer group closes after
                    // it.
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
            default:
                ThreePaneScaffoldPaneScope scaffoldScope = (ThreePaneScaffoldPaneScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Number) obj3).intValue();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(907585356, changed2, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:311)");
                }
                // The lambda key 1763028451 matches the trace key of branch 0. (changed2 & 14)
                // forwards the scope's change bits, 0x30000 sets the bits for the content lambda,
                // and 15 marks the four null arguments as defaults.
                PaneKt.AnimatedPane(scaffoldScope, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1763028451, true, new ShapeListPaneContent(this.navigator, this.activity, this.padding, 0), composer2, 54), composer2, (changed2 & 14) | 0x30000, 15);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
        }
    }
}
