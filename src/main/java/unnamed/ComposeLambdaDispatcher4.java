/*
 * A Function2 whose invoke(composer, flags) picks one of 28 composable calls by caseIndex and
 * feeds it the three stored arguments plus changedBits. Callers build an instance through one of
 * three constructors, all of which fill the same fields, and then invoke it with a Composer. Each
 * invoke re-runs the chosen call with the composer it receives. Cases 0–8, 18, 19, 22, 23, 25 and
 * 26 delegate to library helpers and return their result, while the other branches call app
 * composables and return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.jpc.GeneralizeTrackActivity;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fields are final, so one instance can be invoked any number of times with the same arguments.
 */
public final class ComposeLambdaDispatcher4 implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 26 have explicit cases and any other value, including
     * negatives, takes the default branch.
     */
    public final int caseIndex;
    /**
     * Changed-flags captured at construction; library branches pass it unchanged next to the boxed
     * flags, app branches pass changedBits | 1 through updateChangedFlags.
     */
    public final int changedBits;
    /**
     * Untyped holders for the three call arguments; each branch casts them to its own types, so a
     * value of the wrong type for the chosen caseIndex throws ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The first Function2 parameter lands in secondArg, the second in thirdArg and the trailing
     * component1 in firstArg, so parameter position is not field position.
     */
    public ComposeLambdaDispatcher4(Function2 component2, Function2 component3, Object component1, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = component1;
        this.secondArg = component2;
        this.thirdArg = component3;
        this.changedBits = changedBits;
    }

    /**
     * Here the Function2 comes third yet is stored as secondArg, while the second parameter goes
     * to thirdArg. All three overloads end with firstArg=component1, secondArg=component2,
     * thirdArg=component3, so which one Java picks depends only on the static argument types.
     */
    public ComposeLambdaDispatcher4(Object component1, Object component3, Function2 component2, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = component1;
        this.thirdArg = component3;
        this.secondArg = component2;
        this.changedBits = changedBits;
    }

    public ComposeLambdaDispatcher4(Object component1, Object component2, Object component3, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = component1;
        this.secondArg = component2;
        this.thirdArg = component3;
        this.changedBits = changedBits;
    }

    /**
     * composer must be a Composer and flags a boxed Integer. Library branches forward flags, while
     * app branches build their flags from changedBits instead.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.caseIndex) {
            // Library branches like this one pass the three fields, changedBits, the composer and
            // the boxed flags straight through and return whatever the helper returns.
            case 0: {
                return AlertDialogKt.e(
                        (ColumnScope) firstArg,
                        (Function2) secondArg,
                        (Function2) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // Argument order differs from field order: thirdArg (an Alignment) is passed before
            // secondArg (a Function2).
            case 1: {
                return AndroidSelectionHandles_androidKt.c(
                        (OffsetProvider) firstArg,
                        (Alignment) thirdArg,
                        (Function2) secondArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 2: {
                return BackdropScaffoldKt.a(
                        (BackdropValue) firstArg,
                        (Function2) secondArg,
                        (Function2) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // Same swap as case 1: the Function5 comes from thirdArg and the Function2 from
            // secondArg.
            case 3: {
                return BasicTextContextMenuProviderKt.f(
                        (ProvidableCompositionLocal) firstArg,
                        (Function5) thirdArg,
                        (Function2) secondArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // secondArg must be a String and thirdArg a Function1 here.
            case 4: {
                return CanvasKt.a(
                        (Modifier) firstArg,
                        (String) secondArg,
                        (Function1) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // The only branch that forwards secondArg and thirdArg without casting them, so they
            // may hold any object; firstArg must be a ComposableLambdaImpl.
            case 5: {
                return ComposableLambdaImpl.l(
                        (ComposableLambdaImpl) firstArg,
                        secondArg,
                        thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // Again thirdArg (TextFieldSelectionManager) precedes secondArg (Function2) in the
            // call.
            case 6: {
                return CoreTextFieldKt.o(
                        (Modifier) firstArg,
                        (TextFieldSelectionManager) thirdArg,
                        (Function2) secondArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 7: {
                return DefaultTextContextMenuDropdownProvider_androidKt.d(
                        (TextContextMenuSession) firstArg,
                        (TextContextMenuDataProvider) secondArg,
                        (Function0) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 8: {
                return ExposedDropdownMenu_androidKt.a(
                        (View) firstArg,
                        (Density) secondArg,
                        (Function0) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // App branches from here call the composable directly, pass
            // updateChangedFlags(changedBits | 1) instead of flags, and return Unit.INSTANCE. For
            // example, changedBits 6 becomes 7 before updateChangedFlags sees it.
            case 9: {
                ((GeneralizeTrackActivity) firstArg).RowLabelAndValue((String) secondArg, (String) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                int i = ((Integer) flags).intValue();
                BottomSheetCommons.BottomSheetVectorButton((ImageVector) firstArg, (String) secondArg, (Function0) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Cases 11 to 13 all expect a JPCImportMultipleShapesActivity in firstArg but differ
            // in what secondArg and thirdArg must hold.
            case 11: {
                ((JPCImportMultipleShapesActivity) firstArg).TopBar((CoroutineScope) secondArg, (ThreePaneScaffoldNavigator) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                ((JPCImportMultipleShapesActivity) firstArg).MapDetailsView((PaddingValues) secondArg, (MapConfig) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                ((JPCImportMultipleShapesActivity) firstArg).ShapesImportList((PaddingValues) secondArg, (Function1) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Static app composables (cases 10, 14 and 15) have no receiver, so firstArg is an
            // ordinary argument; in case 15 it is a String.
            case 14: {
                RunningTaskView.TaskRow((LongRunningTask) firstArg, (ProgressValue) secondArg, (Function1) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                MapListDialogs.ConfirmDialog((String) firstArg, (Function0) secondArg, (Function1) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                ((JPCRestoreActivity) firstArg).RestoreInfoLabelAndValue((String) secondArg, (String) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                ((JPCShapeListActivity) firstArg).shapePreviewMapView((Painter2) secondArg, (MapConfig) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Cases 18 and 19 share a LifecycleOwner in firstArg and differ in the scope type
            // expected in secondArg.
            case 18: {
                return LifecycleEffectKt.a(
                        (LifecycleOwner) firstArg,
                        (LifecycleResumePauseEffectScope) secondArg,
                        (Function1) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 19: {
                return LifecycleEffectKt.f(
                        (LifecycleOwner) firstArg,
                        (LifecycleStartStopEffectScope) secondArg,
                        (Function1) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 20: {
                int i = ((Integer) flags).intValue();
                ((MessageListActivity) firstArg).messageList((CoroutineScope) secondArg, (ThreePaneScaffoldNavigator) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                ((MessageListActivity) firstArg).messageListItem((Message2) secondArg, (Function0) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // thirdArg is forwarded uncast, and it comes before the Function2 read from secondArg.
            case 22: {
                return RetainedValuesStoreRegistry.b(
                        (RetainedValuesStoreRegistry) firstArg,
                        thirdArg,
                        (Function2) secondArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // firstArg (PaddingValues) is passed last, after the two Function2 values from
            // secondArg and thirdArg.
            case 23: {
                return SegmentedButtonKt.i(
                        (Function2) secondArg,
                        (Function2) thirdArg,
                        (PaddingValues) firstArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            case 24: {
                ((SelectMapToCompareFragment) firstArg).LayerInfoItem((LayerRecord) secondArg, (Function1) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                // secondArg must be an Object array here.
                return TextLinkScope.h(
                        (TextLinkScope) firstArg,
                        (Object[]) secondArg,
                        (Function1) thirdArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // As in case 23, firstArg goes last, cast here to Function3.
            case 26: {
                return TimePickerDialogKt.c(
                        (Function2) secondArg,
                        (Function2) thirdArg,
                        (Function3) firstArg,
                        changedBits,
                        (Composer) composer,
                        (Integer) flags);
            }
            // Catches every caseIndex outside 0 to 26, so an unintended index reaches
            // stopItemsList and throws ClassCastException when firstArg is some other type. New
            // branches need explicit cases above this one.
            default: {
                ((UsedStopLocationsDialogFragment) firstArg).stopItemsList((Context) secondArg, (List) thirdArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
