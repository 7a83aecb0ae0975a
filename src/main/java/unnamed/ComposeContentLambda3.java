/*
 * Captures the arguments of a composable call so the call can be made again later as a function of
 * a Composer and an int of changed flags. The kind field picks the call: 0 goes to
 * AppBarColumnKt.a, 1 to AppBarRowKt.a, and any other value to TimePickerDialogDefaults.b. The
 * owner and content fields hold different types per kind and are cast only inside invoke. The
 * first constructor always sets kind 2, and the second takes kind from its caller.
 */
package unnamed;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposeContentLambda3 implements Function2 {
    public final BaseFunction content;
    public final int index;
    public final int kind;
    public final Modifier modifier;
    public final Object owner;
    public final int y1;
    public final int y;

    /**
     * Fixes kind at 2, so invoke takes the time picker path.
     */
    public ComposeContentLambda3(TimePickerDialogDefaults defaults, ComposeNodeFactory displaySectionContent, int currentInput, Modifier modifier, int changed, int y) {
        this.kind = 2;
        this.owner = defaults;
        this.content = displaySectionContent;
        this.index = currentInput;
        this.modifier = modifier;
        this.y1 = changed;
        this.y = y;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object composer, Object changed) {
        int i = this.kind;
        BaseFunction function = this.content;
        Object owner = this.owner;
        switch (i) {
            case 0:
                return AppBarColumnKt.a((ComposeFunction3) owner, this.modifier, this.index, (Function1) function, this.y1, this.y, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return AppBarRowKt.a((ComposeFunction3) owner, this.modifier, this.index, (Function1) function, this.y1, this.y, (Composer) composer, ((Integer) changed).intValue());
            default:
                return TimePickerDialogDefaults.b((TimePickerDialogDefaults) owner, (ComposeNodeFactory) function, this.index, this.modifier, this.y1, this.y, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Meant for kinds 0 and 1. Any other kind reaches the default branch, which casts owner to
     * TimePickerDialogDefaults and throws ClassCastException for a ComposeFunction3.
     */
    public ComposeContentLambda3(ComposeFunction3 composeFunction3, Modifier modifier, int i, Function1 function1, int i2, int i3, int i4) {
        this.kind = i4;
        this.owner = composeFunction3;
        this.modifier = modifier;
        this.index = i;
        this.content = function1;
        this.y1 = i2;
        this.y = i3;
    }
}
