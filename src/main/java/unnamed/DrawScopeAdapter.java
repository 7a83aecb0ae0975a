/*
 * Single-argument callback that passes a DrawScope, with a stored color and block, to a DrawerKt
 * or NavigationDrawerKt function chosen by kind.
 */
package unnamed;

import androidx.compose.material.DrawerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class DrawScopeAdapter implements q51 {
    public final long color;
    public final int kind;
    public final f51 block;

    @Override
    public final Object invoke(Object scope) {
        // Only kind 0 reaches DrawerKt. Every other value, not just 1, goes to NavigationDrawerKt.
        switch (kind) {
            case 0:
                return DrawerKt.v(color, this.block, (DrawScope) scope);
            default:
                return NavigationDrawerKt.h(color, this.block, (DrawScope) scope);
        }
    }

    public DrawScopeAdapter(long color, f51 block, int kind) {
        this.kind = kind;
        this.color = color;
        this.block = block;
    }
}
