/*
 * Draw callback that hands a stored width and packed long color to one of two DividerKt drawing
 * methods, along with the DrawScope it receives.
 */
package unnamed;

import androidx.compose.material3.DividerKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class DividerDrawLambda implements Lambda1 {
    public final int kind;
    public final float width;
    public final long color;

    public DividerDrawLambda(float width, long color, int kind) {
        this.kind = kind;
        this.width = width;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 and any other kind call different DividerKt methods with the same arguments; obj
        // must be a DrawScope or the cast fails.
        switch (kind) {
            case 0:
                {
                    long j = color;
                    DrawScope drawScope = (DrawScope) obj;
                    return DividerKt.c(width, j, drawScope);
                }
            default:
                {
                    long j = color;
                    DrawScope drawScope = (DrawScope) obj;
                    return DividerKt.d(width, j, drawScope);
                }
        }
    }
}
