/*
 * Bundles a rulers rectangle, two offsets and a measurable so that, when invoked with a placement
 * scope, it hands them all to one of two ruler-alignment placement routines.
 */
package unnamed;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class RulerPlacementBlock implements q51 {
    public final int kind;
    public final RectRulers rulers;
    public final int horizontalOffset;
    public final int verticalOffset;
    public final Measurable measurable;

    public RulerPlacementBlock(RectRulers rectRulers, int horizontalOffset, int verticalOffset, Measurable measurable, int kind) {
        this.kind = kind;
        this.rulers = rectRulers;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
        this.measurable = measurable;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls RulerAlignmentKt.c; any other kind value, not only 1, falls through to
        // RulerAlignmentKt.b with the same arguments and the scope given to invoke.
        switch (this.kind) {
            case 0:
                Measurable measurable = this.measurable;
                return RulerAlignmentKt.c(this.rulers, this.horizontalOffset, this.verticalOffset, measurable, (Placeable.PlacementScope) obj);
            default:
                Measurable otherMeasurable = this.measurable;
                return RulerAlignmentKt.b(this.rulers, this.horizontalOffset, this.verticalOffset, otherMeasurable, (Placeable.PlacementScope) obj);
        }
    }
}
