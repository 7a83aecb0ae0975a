/*
 * Captures a modifier, colors, a TimePickerState and a changed value so that a TimePickerKt
 * composable helper can be re-run as a two-argument function of a Composer and an Integer. Kinds 0
 * and 1 each pick a helper, and any other kind picks a third. All three helpers receive the values
 * in the same order.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TimePickerLambda2 implements BinaryFunction {
    public final int kind;
    public final Modifier $modifier;
    public final TimePickerColors $colors;
    public final TimePickerState $state;
    public final int $changed;

    /**
     * Always sets kind 1. Its parameters put colors before state, unlike the second constructor.
     */
    public TimePickerLambda2(Modifier modifier, TimePickerColors timePickerColors, TimePickerState timePickerState, int changed) {
        this.kind = 1;
        this.$modifier = modifier;
        this.$colors = timePickerColors;
        this.$state = timePickerState;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // In every branch the captured changed value comes before the Integer from invoke.
                // A null Integer throws NullPointerException on unboxing.
                return TimePickerKt.K(this.$state, this.$modifier, this.$colors, composer, this.$changed, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return TimePickerKt.i(this.$state, this.$modifier, this.$colors, composer2, this.$changed, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return TimePickerKt.e(this.$state, this.$modifier, this.$colors, composer3, this.$changed, intValue3);
        }
    }

    /**
     * Takes state before colors plus an explicit kind. Any kind other than 0 or 1 selects the
     * third helper.
     */
    public TimePickerLambda2(Modifier modifier, TimePickerState timePickerState, TimePickerColors timePickerColors, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$state = timePickerState;
        this.$colors = timePickerColors;
        this.$changed = changed;
    }
}
