/*
 * Zero-argument thunk that stores a value and a long and forwards them to one of three library
 * calls, chosen by kind. Any kind other than 0 or 1 takes the last branch.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldStateKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.platform.AndroidTextPaint;

public final class ThunkCall implements Func0 {
    public final int kind;
    public final Object value;
    public final long amount;

    public ThunkCall(Object obj, long j, int i) {
        this.kind = i;
        this.value = obj;
        this.amount = j;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidTextPaint.a((Brush) this.value, this.amount);
            case 1:
                return DatePickerKt.o((Func1) this.value, this.amount);
            default:
                // The value must be a String here, or the cast throws ClassCastException.
                return TextFieldStateKt.a(this.amount, (String) this.value);
        }
    }
}
