/*
 * A Compose content lambda whose body is chosen by kind. Kind 0 draws the circular progress view,
 * passing the stored flags with bit 0 set through updateChangedFlags. Any other kind forwards
 * flags, composer and the changed value to ReportDrawnKt.a.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    public final int flags;
    public final int kind;

    public ComposableContent(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                // The value is only unboxed here, so a null changed argument throws
                // NullPointerException; the progress call derives its flags from the stored ones
                // instead.
                changed.intValue();
                // Bit 0 is OR-ed into the stored flags before updateChangedFlags adjusts them for
                // the child call, e.g. flags 4 becomes 5.
                JpcCommonsKt.circularProgressView(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return unit;
            default:
                return ReportDrawnKt.a(this.flags, composer, changed);
        }
    }
}
