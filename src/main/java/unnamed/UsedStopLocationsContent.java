/*
 * Supplies the two nested composable bodies of a dialog's content. Kind 0 wraps a new kind-1
 * instance in AppTheme, and kind 1 or any other kind shows the stop list or a no-items text. Each
 * body skips its work when shouldExecute returns false and records trace events only while tracing
 * is on. The stop list comes from the static UsedStopLocationsDialogFragment.stops. The fragment
 * instance and context pass from the outer body into the inner one.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.miberen.germany.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UsedStopLocationsContent implements Function2 {
    /**
     * Chooses the body: 0 for the themed wrapper, anything else for the list content.
     */
    public final int kind;
    public final UsedStopLocationsDialogFragment stateHolder;
    public final Context context;

    public UsedStopLocationsContent(UsedStopLocationsDialogFragment usedStopLocationsDialogFragment, Context context, int i) {
        this.kind = i;
        stateHolder = usedStopLocationsDialogFragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // shouldExecute receives whether the low two bits differ from 2, together with bit
                // 0. Example: intValue 2 passes false and 0, and intValue 3 passes true and 1. If
                // it returns false, skipToGroupEnd skips the whole body.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1410212517, intValue, -1, "com.miberen.mapapp.jpc.UsedStopLocationsDialogFragment.onCreateView.<anonymous>.<anonymous> (UsedStopLocationsDialogFragment.kt:67)");
                    }
                    // The inner body is remembered under key -1042332708, the same key kind 1 uses
                    // in its own trace event. Its new instance shares this fragment and context.
                    AppThemeKt.AppTheme(false, false, ComposableLambdaKt.rememberComposableLambda(-1042332708, true, new UsedStopLocationsContent(this.stateHolder, this.context, 1), composer, 54), composer, 384, 3);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1042332708, intValue2, -1, "com.miberen.mapapp.jpc.UsedStopLocationsDialogFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (UsedStopLocationsDialogFragment.kt:68)");
                    }
                    // stops is static, so every instance reads the same list. Both null and empty
                    // take the no-items branch.
                    List stops = UsedStopLocationsDialogFragment.stops;
                    if (stops != null && !stops.isEmpty()) {
                        // Each branch opens its own replace group with a distinct key. Switching
                        // between the list and the empty text therefore replaces the group's
                        // content instead of reusing it.
                        composer2.startReplaceGroup(-954341586);
                        this.stateHolder.stopItemsList(this.context, stops, composer2, 0);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(479945378);
                        // The empty-state text gets 16 dp padding on every side. Its color comes
                        // from TextColors.textColor, based on whether the system is in dark theme.
                        Modifier modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16.0F));
                        String text = StringResources_androidKt.stringResource(R.string.no_items, composer2, 0);
                        // the field read makes sure the color class is initialized
                        int classInit = TextColors.DEFAULT_INDEX;
                        TextKt.Text_Nvy7gAk(text, modifier, TextColors.textColor(DarkThemeKt.isSystemInDarkTheme(composer2, 0)), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 48, 0, 262136);
                        composer2.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
