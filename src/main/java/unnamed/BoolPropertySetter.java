/*
 * Holds a boolean and a selector so that one single-argument function can hand the flag on in one
 * of two ways, picked by kind on each call.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class BoolPropertySetter implements q51 {

    public final int kind;

    public final boolean flag;

    public BoolPropertySetter(boolean z, int i) {
        this.kind = i;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 0 takes the focus branch; every other value, such as 1 or 7, casts the
        // argument to SemanticsPropertyReceiver.
        switch (this.kind) {
            case 0:
                return PaneKt.e(this.flag, (FocusProperties) obj);
            default:
                return TimePickerKt.z(this.flag, (SemanticsPropertyReceiver) obj);
        }
    }
}
