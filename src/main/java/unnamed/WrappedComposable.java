/*
 * Captures the arguments of one of four Material composable calls so the call can be repeated
 * later with a Composer and an int; kind picks the target. The fields are stored as given and cast
 * back for each kind, but their order differs between targets. The time-picker target takes state
 * before the flag and puts the flag between the two ints, while the others take the flag second
 * and state third.
 */
package unnamed;

import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class WrappedComposable implements Function2 {
    public final int kind;

    /**
     * For kind 0 this is a PredictiveBackState, for 1 the Material 3 ExposedDropdownMenuDefaults,
     * for 2 the Material ExposedDropdownMenuDefaults, and for 3 a Modifier.
     */
    public final Object receiver;

    /**
     * For kinds 0 and 2 this is a Function0, for 1 a Modifier, and for 3 an AnalogTimePickerState.
     */
    public final Object state;

    public final int intArg;

    public final boolean flag;

    public final int intArg2;

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        // Any kind above 2 reaches the time-picker branch, so receiver and state must then be a
        // Modifier and an AnalogTimePickerState.
        switch (kind) {
            case 0:
                return BasicEdgeToEdgeDialogKt.a(
                        (PredictiveBackState) receiver,
                        flag,
                        (Function0) state,
                        intArg,
                        intArg2,
                        (Composer) firstArg,
                        (Integer) secondArg);
            case 1:
                return ExposedDropdownMenuDefaults.b(
                        (ExposedDropdownMenuDefaults) receiver,
                        flag,
                        (Modifier) state,
                        intArg,
                        intArg2,
                        (Composer) firstArg,
                        (Integer) secondArg);
            case 2:
                return androidx.compose.material.ExposedDropdownMenuDefaults.b(
                        (androidx.compose.material.ExposedDropdownMenuDefaults) receiver,
                        flag,
                        (Function0) state,
                        intArg,
                        intArg2,
                        (Composer) firstArg,
                        (Integer) secondArg);
            default:
                return TimePickerKt.m((Modifier) receiver, (AnalogTimePickerState) state, intArg, flag, intArg2, (androidx.compose.runtime.Composer) firstArg, (Integer) secondArg);
        }
    }

    /**
     * General constructor with kind as the last argument; the value must match the types passed as
     * receiver and state.
     */
    public WrappedComposable(Object receiver, boolean flag, Object state, int intArg, int intArg2, int n) {
        super();
        this.kind = n;
        this.receiver = receiver;
        this.flag = flag;
        this.state = state;
        this.intArg = intArg;
        this.intArg2 = intArg2;
    }

    /**
     * Time-picker constructor that fixes kind to 3, which invoke handles in its default branch.
     */
    public WrappedComposable(Modifier modifier, AnalogTimePickerState analogTimePickerState, int intArg, boolean flag, int intArg2) {
        super();
        this.kind = 3;
        this.receiver = modifier;
        this.state = analogTimePickerState;
        this.intArg = intArg;
        this.flag = flag;
        this.intArg2 = intArg2;
    }
}
