/*
 * Turns a Composer and an Integer into a call of one of two time-picker composables, using the
 * state, modifier, colors, enabled flag and two ints captured at construction. kind 0 calls
 * TimePickerKt.J and any other kind calls TimePickerKt.I. Both calls take the same arguments in
 * the same order, with the unboxed Integer last.
 */
package unnamed;

import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TimePickerLambda implements BinaryFunction {
    public final int kind;
    public final AnalogTimePickerState state;
    public final Modifier modifier;
    public final TimePickerColors colors;
    public final boolean enabled;
    public final int value;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.value;
        int i2 = this.changed;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return TimePickerKt.J(this.state, this.modifier, this.colors, this.enabled, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return TimePickerKt.I(this.state, this.modifier, this.colors, this.enabled, i, i2, composer2, intValue2);
        }
    }

    /**
     * Parameter order differs from field order: the last int becomes kind, while the first two
     * fill value and changed.
     */
    public TimePickerLambda(AnalogTimePickerState analogTimePickerState, Modifier modifier, TimePickerColors timePickerColors, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.state = analogTimePickerState;
        this.modifier = modifier;
        this.colors = timePickerColors;
        this.enabled = z;
        this.value = i;
        this.changed = i2;
    }
}
