/*
 * Builds the shape-list pane of a three-pane scaffold in Compose. Any non-zero kind wraps the
 * content in PaneKt.AnimatedPane, giving it a remembered composable lambda that is a new instance
 * of this class with kind 0. Kind 0 then renders the activity's shape list, passing it the padding
 * and two callbacks. The callbacks are cached in the Composer's remembered slots and rebuilt only
 * when their inputs change. Both branches bracket their work with trace events while tracing is
 * active.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class ShapeListPaneContent2 implements Function3 {
   public final int kind;
   public final JPCShapeListActivity activity;
   public final PaddingValues padding;
   public final CoroutineScope onShapeSelected;
   public final ThreePaneScaffoldNavigator navigator;

   public ShapeListPaneContent2(JPCShapeListActivity activity, PaddingValues padding, CoroutineScope onShapeSelected, ThreePaneScaffoldNavigator navigator, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.padding = padding;
      this.onShapeSelected = onShapeSelected;
      this.navigator = navigator;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      switch(kind) {
      case 0: {
         AnimatedPaneScope scope = (AnimatedPaneScope)p1;
         Composer composer = (Composer)p2;
         // n carries the Compose change flags for this call and is only used for tracing in this
         // branch.
         int n = (Integer)p3;
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(86005124, n, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:287)");
         }

         JPCShapeListActivity activity = this.activity;
         CoroutineScope selection = this.onShapeSelected;
         // The non-short-circuit | makes every changed call run on each composition, which keeps
         // the Composer's slot reads in the same order every time.
         boolean changed = composer.changedInstance(activity) | composer.changedInstance(selection);
         ThreePaneScaffoldNavigator navigator = this.navigator;
         changed |= composer.changed(navigator);
         Object remembered = composer.rememberedValue();
         // The callback is rebuilt when the activity, scope or navigator changed, or on first
         // composition when the slot is still empty.
         if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new MultiCaseLambda(activity, selection, 22, navigator);
            composer.updateRememberedValue(remembered);
         }

         Function1 onSelect = (Function1)remembered;
         boolean activityChanged = composer.changedInstance(activity);
         // This second rememberedValue call reads the next slot, so the two remember blocks must
         // stay in this order.
         Object rememberedAction = composer.rememberedValue();
         if (activityChanged || rememberedAction == Composer.Companion.getEmpty()) {
            // This callback depends only on the activity, so a navigator or scope change alone
            // does not replace it.
            rememberedAction = new ShapeListCallback(activity, 0);
            composer.updateRememberedValue(rememberedAction);
         }

         Function1 onAction = (Function1)rememberedAction;
         // The trailing 0 passes no change flags, so shapeList compares its arguments itself.
         activity.shapeList(this.padding, onSelect, onAction, composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         return unit;
      }
      default: {
         ThreePaneScaffoldPaneScope scope = (ThreePaneScaffoldPaneScope)p1;
         Composer composer = (Composer)p2;
         int n = (Integer)p3;
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-769437971, n, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:286)");
         }

         // The key 86005124 matches the trace key of the kind 0 branch. n & 14 forwards the
         // caller's change bits for the scope argument.
         PaneKt.AnimatedPane(scope, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(86005124, true, new ShapeListPaneContent2(this.activity, this.padding, this.onShapeSelected, this.navigator, 0), composer, 54), composer, n & 14 | 196608, 15);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         return unit;
      }
      }
   }
}
