/*
 * Adapts one of five Compose layout calls to a two-argument function, with the choice fixed at
 * construction by arrangementPlacement and combined with the stored horizontal alignment.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WrapContentElement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

public final class ArrangementSpacingFunction implements TwoArgFunction {
    public final int arrangementPlacement;
    public final Alignment.Horizontal horizontalAlignment;

    /**
     * The int selects the branch in invoke and cannot change afterwards.
     */
    public ArrangementSpacingFunction(Alignment.Horizontal horizontal, int i) {
        this.arrangementPlacement = i;
        this.horizontalAlignment = horizontal;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 to 3 expect an Integer and a LayoutDirection; any other value takes the first
        // argument as an IntSize. Arguments of another type throw ClassCastException.
        switch (this.arrangementPlacement) {
            case 0:
                return Arrangement.b(this.horizontalAlignment, (Integer) obj, (LayoutDirection) obj2);
            case 1:
                return Arrangement.c(this.horizontalAlignment, (Integer) obj, (LayoutDirection) obj2);
            case 2:
                return Arrangement.Absolute.c(this.horizontalAlignment, (Integer) obj, (LayoutDirection) obj2);
            case 3:
                return Arrangement.Absolute.b(this.horizontalAlignment, (Integer) obj, (LayoutDirection) obj2);
            default:
                return ((WrapContentElement.Companion) null).a(this.horizontalAlignment, (IntSize) obj, (LayoutDirection) obj2);
        }
    }
}
