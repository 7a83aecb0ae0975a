/*
 * Supplies three sets of dropdown menu items for a JPCShapeListActivity as a three-argument
 * composable function, which takes a ColumnScope, a Composer and an Integer change mask. The kind
 * fixed at construction picks the set. Kinds 0 and 1 each emit a fixed list in which some items
 * depend on view model state, and any other kind emits three unconditional items. Every item's
 * click handler is a ShapeListActions built from the same activity, the same MutableState and a
 * distinct action code from 0 to 9, and it is remembered in the composition so it survives
 * recomposition.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ShapeListMenuContent implements Function3 {
    /**
     * Selects the branch of invoke: 0, 1, or any other value for the third set. It is never
     * reassigned after construction.
     */
    public final int kind;
    /**
     * Read for view model state and passed into every ShapeListActions. Its identity decides
     * whether remembered handlers are rebuilt.
     */
    public final JPCShapeListActivity activity;
    /**
     * Passed unchanged to each ShapeListActions; invoke itself never reads or writes it.
     */
    public final MutableState state;

    public ShapeListMenuContent(JPCShapeListActivity jPCShapeListActivity, MutableState mutableState, int i) {
        this.kind = i;
        this.activity = jPCShapeListActivity;
        this.state = mutableState;
    }

    /**
     * Runs one composition pass. obj must be a ColumnScope, obj2 the Composer and obj3 an Integer,
     * or the casts throw ClassCastException, and a null obj3 throws on unboxing. It always returns
     * Unit and emits items only when the Composer agrees the pass should execute.
     */
    @Override // unnamed.ComposeFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z = false;
        MutableState mutableState = this.state;
        JPCShapeListActivity jPCShapeListActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                int i = JPCShapeListActivity.NONE;
                // A null scope throws NullPointerException here, although the scope is not used
                // otherwise.
                columnScope.getClass();
                // The first argument is false only when bit 4 of the mask is set and bit 0 is
                // clear. A mask of 16 gives false, while 17 or 0 give true. When shouldExecute
                // returns false, the else branch skips the whole group.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Tracing calls run only while a trace is in progress; the matching
                    // traceEventEnd comes at the end of this branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1139166442, intValue, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:261)");
                    }
                    // Each item takes a prebuilt composable text lambda from MenuItemLambdas and a
                    // click handler built just below it.
                    Function2 composableLambda = MenuItemLambdas.menuItem0;
                    // The handler is reused from the remembered slot. It is rebuilt only when the
                    // activity instance differs from the one seen last time or when the slot is
                    // still empty, as on the first composition. A different MutableState alone
                    // does not cause a rebuild.
                    boolean changedInstance = composer.changedInstance(jPCShapeListActivity);
                    // rememberedValue reads slots in call order, so the remember blocks inside a
                    // group must keep the same order from pass to pass.
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ShapeListActions(jPCShapeListActivity, mutableState, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Only the text lambda and the click handler are supplied; the other optional
                    // parameters stay null or false.
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda, (Function0) rememberedValue, null, null, null, false, null, null, null, composer, 6, 508);
                    Function2 composableLambda2 = MenuItemLambdas.menuItem1;
                    boolean changedInstance2 = composer.changedInstance(jPCShapeListActivity);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ShapeListActions(jPCShapeListActivity, mutableState, 5);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda2, (Function0) rememberedValue2, null, null, null, false, null, null, null, composer, 6, 508);
                    // The third item, with action code 6, appears only while the view model's
                    // selectedEntry holds null.
                    if (jPCShapeListActivity.getViewModel().selectedEntry.getValue() == null) {
                        // Each branch opens a replace group with its own key, so the Composer can
                        // tell which branch produced the content. The single endReplaceGroup after
                        // the if closes whichever group was opened.
                        composer.startReplaceGroup(1924692867);
                        Function2 composableLambda3 = MenuItemLambdas.menuItem2;
                        boolean changedInstance3 = composer.changedInstance(jPCShapeListActivity);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                            rememberedValue3 = new ShapeListActions(jPCShapeListActivity, mutableState, 6);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda3, (Function0) rememberedValue3, null, null, null, false, null, null, null, composer, 6, 508);
                    } else {
                        // The empty group keeps start and end calls balanced when the item is left
                        // out.
                        composer.startReplaceGroup(1911238092);
                    }
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Nothing is emitted, and the Composer keeps this group's previous content.
                    composer.skipToGroupEnd();
                }
                return unit;
            // Kind 1 emits up to four items with action codes 0 to 3; the items for codes 0 and 3
            // depend on view model state.
            case 1:
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                int i2 = JPCShapeListActivity.NONE;
                columnScope2.getClass();
                // The ternary with z, which is always false, gives the same result as the plain
                // comparison used for kind 0.
                if (composer2.shouldExecute((intValue2 & 17) != 16 ? true : z, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(986482829, intValue2, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:190)");
                    }
                    // The item with code 0 is offered only when exactly one entry is checked.
                    // With zero items or several, an empty group takes its place.
                    if (jPCShapeListActivity.getViewModel().entries.size() == 1) {
                        // The test is on the size of the entries collection itself. With 1 entry
                        // the item for action 0 is shown; with 0 or 3 entries the empty group is
                        // opened instead.
                        composer2.startReplaceGroup(2144074242);
                        Function2 composableLambda4 = MenuItemLambdas.menuItem3;
                        boolean changedInstance4 = composer2.changedInstance(jPCShapeListActivity);
                        Object rememberedValue4 = composer2.rememberedValue();
                        if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                            rememberedValue4 = new ShapeListActions(jPCShapeListActivity, mutableState, 0);
                            composer2.updateRememberedValue(rememberedValue4);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda4, (Function0) rememberedValue4, null, null, null, false, null, null, null, composer2, 6, 508);
                    } else {
                        // This key is also used for the empty group of the noneSelected check
                        // further down.
                        composer2.startReplaceGroup(2135394645);
                    }
                    composer2.endReplaceGroup();
                    // The items for action codes 1 and 2 are shown on every executing pass of kind
                    // 1.
                    Function2 composableLambda5 = MenuItemLambdas.menuItem4;
                    boolean changedInstance5 = composer2.changedInstance(jPCShapeListActivity);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new ShapeListActions(jPCShapeListActivity, mutableState, 1);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda5, (Function0) rememberedValue5, null, null, null, false, null, null, null, composer2, 6, 508);
                    Function2 composableLambda6 = MenuItemLambdas.menuItem5;
                    boolean changedInstance6 = composer2.changedInstance(jPCShapeListActivity);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new ShapeListActions(jPCShapeListActivity, mutableState, 2);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda6, (Function0) rememberedValue6, null, null, null, false, null, null, null, composer2, 6, 508);
                    // noneSelected must always hold a non-null Boolean, because the value is unboxed directly.
                    if (jPCShapeListActivity.getViewModel().getNoneSelected().getValue().booleanValue()) {
                        // The item for action code 3 is added only while noneSelected reports
                        // true.
                        composer2.startReplaceGroup(2145095444);
                        Function2 composableLambda7 = MenuItemLambdas.menuItem6;
                        boolean changedInstance7 = composer2.changedInstance(jPCShapeListActivity);
                        Object rememberedValue7 = composer2.rememberedValue();
                        if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                            rememberedValue7 = new ShapeListActions(jPCShapeListActivity, mutableState, 3);
                            composer2.updateRememberedValue(rememberedValue7);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda7, (Function0) rememberedValue7, null, null, null, false, null, null, null, composer2, 6, 508);
                    } else {
                        composer2.startReplaceGroup(2135394645);
                    }
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            // Any kind other than 0 and 1 lands here and emits three unconditional items with
            // action codes 7, 8 and 9, so no replace groups are needed.
            default:
                ColumnScope columnScope3 = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                int i3 = JPCShapeListActivity.NONE;
                columnScope3.getClass();
                if (composer3.shouldExecute((intValue3 & 17) != 16 ? true : z, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-558482058, intValue3, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:236)");
                    }
                    Function2 composableLambda8 = MenuItemLambdas.menuItem7;
                    boolean changedInstance8 = composer3.changedInstance(jPCShapeListActivity);
                    Object rememberedValue8 = composer3.rememberedValue();
                    if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                        rememberedValue8 = new ShapeListActions(jPCShapeListActivity, mutableState, 7);
                        composer3.updateRememberedValue(rememberedValue8);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda8, (Function0) rememberedValue8, null, null, null, false, null, null, null, composer3, 6, 508);
                    Function2 composableLambda9 = MenuItemLambdas.menuItem8;
                    boolean changedInstance9 = composer3.changedInstance(jPCShapeListActivity);
                    Object rememberedValue9 = composer3.rememberedValue();
                    if (changedInstance9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new ShapeListActions(jPCShapeListActivity, mutableState, 8);
                        composer3.updateRememberedValue(rememberedValue9);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda9, (Function0) rememberedValue9, null, null, null, false, null, null, null, composer3, 6, 508);
                    Function2 composableLambda10 = MenuItemLambdas.menuItem9;
                    boolean changedInstance10 = composer3.changedInstance(jPCShapeListActivity);
                    Object rememberedValue10 = composer3.rememberedValue();
                    if (changedInstance10 || rememberedValue10 == Composer.Companion.getEmpty()) {
                        rememberedValue10 = new ShapeListActions(jPCShapeListActivity, mutableState, 9);
                        composer3.updateRememberedValue(rememberedValue10);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(composableLambda10, (Function0) rememberedValue10, null, null, null, false, null, null, null, composer3, 6, 508);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
