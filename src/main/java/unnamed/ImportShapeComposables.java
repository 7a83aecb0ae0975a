/*
 * Composable lambda bodies for JPCImportShapeActivity's screens, selected by kind. Kinds 0 and 1
 * draw the import name dialog's confirm and dismiss text buttons. Kind 2 draws the top bar's icon
 * button, whose icon is a remembered lambda built from kind 3 of this same class. Kind 3 draws the
 * back arrow with a localized description, and any other kind delegates to activity.topBar. Each
 * body follows one pattern: decide from the changed bits whether to run, bracket the work with
 * trace start and end when tracing is on, remember a click action keyed on the activity instance,
 * or else skip the group.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImportShapeComposables implements Function2 {
    public final int kind;
    public final JPCImportShapeActivity activity;

    public ImportShapeComposables(JPCImportShapeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean shouldRun;
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        JPCImportShapeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // When the low two bits are exactly 2, shouldRun is false and the composer
                // decides; e.g. changed 6 gives 6 & 3 = 2 and false, while changed 1 gives 1 and
                // true, with bit 0 passed on separately.
                if ((intValue & 3) == 2) {
                    shouldRun = false;
                } else {
                    shouldRun = true;
                }
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and label only identify this lambda in composition traces; every
                        // start is matched by the guarded end below.
                        ComposerKt.traceEventStart(-1019289879, intValue, -1, "com.miberen.mapapp.wizard.JPCImportShapeActivity.ShowImportNameDialogDialog.<anonymous> (JPCImportShapeActivity.kt:314)");
                    }
                    // The click action is rebuilt only when the activity instance changed or
                    // nothing was stored yet, so recomposition reuses the same ImportShapeActions
                    // object.
                    boolean changedInstance = composer.changedInstance(activity);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
                        // The second argument selects which ImportShapeActions behaviour this
                        // button runs.
                        rememberedValue = new ImportShapeActions(activity, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Only the click action and the content slot are supplied; the remaining
                    // arguments are null or false, and the two trailing ints are passed through as
                    // given.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ImportShapeLambdas.confirmButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the composer's group structure intact without running the
                    // body.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                if ((intValue & 3) == 2) {
                    shouldRun = false;
                } else {
                    shouldRun = true;
                }
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(877689579, intValue, -1, "com.miberen.mapapp.wizard.JPCImportShapeActivity.ShowImportNameDialogDialog.<anonymous> (JPCImportShapeActivity.kt:324)");
                    }
                    boolean changedInstance2 = composer.changedInstance(activity);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
                        // Same remembering pattern as kind 0, with a different action selector and
                        // the dismiss content.
                        rememberedValue2 = new ImportShapeActions(activity, 6);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, ImportShapeLambdas.dismissButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                // The condition is written the other way round but gives the same result as the
                // other kinds.
                if ((intValue & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1497891432, intValue, -1, "com.miberen.mapapp.wizard.JPCImportShapeActivity.TopBar.<anonymous> (JPCImportShapeActivity.kt:127)");
                    }
                    boolean changedInstance3 = composer.changedInstance(activity);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion_2.getEmpty()) {
                        rememberedValue3 = new ImportShapeActions(activity, 3);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    // The icon slot uses the same key as kind 3's trace, and its body is that case
                    // below; the lambda is remembered, so it is not recreated on each
                    // recomposition.
                    IconButtonKt.IconButton((Function0) rememberedValue3, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1247182458, true, new ImportShapeComposables(activity, 3), composer, 54), composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                if ((intValue & 3) == 2) {
                    shouldRun = false;
                } else {
                    shouldRun = true;
                }
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1247182458, intValue, -1, "com.miberen.mapapp.wizard.JPCImportShapeActivity.TopBar.<anonymous>.<anonymous> (JPCImportShapeActivity.kt:132)");
                    }
                    // The description is read from the activity's resources on every run of this
                    // body, so it follows the current locale.
                    IconKt.Icon_ww6aTOc_3(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), activity.getString(R.string.back), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if ((intValue & 3) == 2) {
                    shouldRun = false;
                } else {
                    shouldRun = true;
                }
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-371116200, intValue, -1, "com.miberen.mapapp.wizard.JPCImportShapeActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCImportShapeActivity.kt:94)");
                    }
                    // The whole top bar is delegated to the activity, with 0 passed as its changed
                    // flags.
                    activity.topBar(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
