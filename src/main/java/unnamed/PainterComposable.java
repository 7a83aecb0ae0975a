/*
 * Compose lambda that redraws a bottom sheet icon button from the painter, label, selected and
 * enabled flags and click handler captured at construction. invoke reads the Composer from its
 * first argument, ignores the second and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PainterComposable implements Function2 {
    public final Painter painter;
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public PainterComposable(Painter painter, String str, boolean z, boolean z2, Function0 function0, int i, int i2) {
        this.painter = painter;
        this.label = str;
        this.selected = z;
        this.enabled = z2;
        this.onClick = function0;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit of changed is set and the result passed through updateChangedFlags before
        // forwarding; defaults goes through as it was stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BottomSheetCommons.bottomSheetIconButton(this.painter, this.label, this.selected, this.enabled, this.onClick, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
