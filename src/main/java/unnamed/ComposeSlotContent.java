/*
 * Acts as a three-argument composable slot in which the meaning of each argument depends on kind.
 * Kind 0 draws one stop row in a list item by calling the dialog fragment's StopItemRow with the
 * stored way point and selection flag. Kind 1 passes a measure scope, measurable and constraints,
 * together with the flag and two int states, to a static helper. Any other kind draws a button row
 * made of a 24 dp icon, an 8 dp gap and a label whose colour follows the selection. The two
 * drawing kinds follow Compose's skipping rule and leave their group untouched when the composer
 * reports nothing to redo.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Dp;

import com.miberen.mapapp.model.WayPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotContent implements Function3 {
    /**
     * Set from the caller by the general constructor, or fixed to 1 by the two-state constructor;
     * any value other than 0 or 1 takes the button branch.
     */
    public final int kind;

    /**
     * For kind 0 this is the DisableStopLocationsDialogFragment, for kind 1 a MutableIntState, and
     * otherwise the icon Painter.
     */
    public final Object content;

    /**
     * For kind 0 this is the WayPoint, for kind 1 a second MutableIntState, and otherwise the
     * String used both as the icon's content description and as the label text.
     */
    public final Object payload;

    public final boolean selected;

    @Override
    public final Object invoke(Object firstArg, Object secondArg, Object constraints) {
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((LazyItemScope) firstArg).getClass();
                final Composer composer = (Composer) secondArg;
                final int intValue = (Integer) constraints;
                // The first argument is false only when (flags & 0x11) == 16. For example, 16
                // gives false, so the composer may skip, while 17 or 0 give true and the body
                // runs.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end trace events are emitted only while tracing is active, so
                        // each start has a matching end.
                        ComposerKt.traceEventStart(-2128285172, intValue, -1, "com.miberen.mapapp.jpc.DisableStopLocationsDialogFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisableStopLocationsDialogFragment.kt:151)");
                    }
                    ((DisableStopLocationsDialogFragment) content).StopItemRow((WayPoint) payload, selected, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps this group's previous output as it is.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.h(selected, (MutableIntState) content, (MutableIntState) payload, (MeasureScope) firstArg, (Measurable) secondArg, (Constraints) constraints);
            default:
                ((RowScope) firstArg).getClass();
                final Composer composer2 = (Composer) secondArg;
                final int intValue2 = (Integer) constraints;
                if (composer2.shouldExecute((intValue2 & 0x11) != 16, intValue2 & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-882453483, intValue2, -1, "com.miberen.mapapp.bottomsheet.BSButton.<anonymous> (JPCBottomSheetCommons.kt:67)");
                    }
                    final String text = (String) payload;
                    final Modifier.Companion companion2 = Modifier.Companion_2;
                    final float n = 24;
                    // The label string doubles as the icon's content description, and the icon
                    // gets a fixed 24 dp size.
                    IconKt.Icon_ww6aTOc((Painter) content, text, SizeKt.size_3ABfNKs(companion2, Dp.constructor_impl(n)), 0L, composer2, Painter.$stable | 384, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion2, Dp.constructor_impl(8)), composer2, 6);
                    long n2;
                    // Each colour lookup sits in its own replace group, so flipping selected swaps
                    // one group for the other; selected uses onTertiary and unselected uses
                    // onSurface.
                    if (selected) {
                        composer2.startReplaceGroup(-1929234529);
                        n2 = MaterialTheme.INSTANCE.getColorScheme(composer2, MaterialTheme.$stable).getOnTertiary_0d7_KjU();
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(-1929233186);
                        n2 = MaterialTheme.INSTANCE.getColorScheme(composer2, MaterialTheme.$stable).getOnSurface_0d7_KjU();
                        composer2.endReplaceGroup();
                    }
                    TextKt.Text_Nvy7gAk(text, null, n2, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }

    public ComposeSlotContent(final int kind, final Object content, final boolean selected, final Object payload) {
        super();
        this.kind = kind;
        this.content = content;
        this.payload = payload;
        this.selected = selected;
    }

    /**
     * Shortcut for kind 1; content receives the first int state and payload the second.
     */
    public ComposeSlotContent(final boolean selected, final MutableIntState content, final MutableIntState payload) {
        super();
        this.kind = 1;
        this.selected = selected;
        this.content = content;
        this.payload = payload;
    }
}
