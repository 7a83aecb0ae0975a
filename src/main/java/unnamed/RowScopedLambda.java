/*
 * Defers a row-scoped composable call. It keeps the content and a RowScope, and invoke casts its
 * arguments to a Composer and an Integer. It then forwards everything to BadgeKt.d for kind 0,
 * BadgeKt.c for kind 1, or MenuKt.c for any other kind.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.BadgeKt;
import androidx.compose.material.MenuKt;
import androidx.compose.runtime.Composer;

public final class RowScopedLambda implements u51 {
    public final int kind;
    public final v51 content;
    public final RowScope scope;

    /**
     * Takes kind as the last argument even though it is the first field.
     */
    public RowScopedLambda(v51 content, RowScope rowScope, int i) {
        this.kind = i;
        this.content = content;
        this.scope = rowScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                return BadgeKt.d(this.content, this.scope, composer, intValue);
            case 1:
                return BadgeKt.c(this.content, this.scope, composer, intValue);
            default:
                return MenuKt.c(this.content, this.scope, composer, intValue);
        }
    }
}
