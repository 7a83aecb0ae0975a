/*
 * Adapts a QuadFunction to the three-argument ComposeFunction3. Each call casts the three
 * arguments and passes them, together with the content, to one of three static helpers chosen by
 * kind, which is fixed at construction. Kind 0 expects a LazyItemScope first and every other kind
 * expects a Pair; all kinds expect a Composer second and an Integer third.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;
import kotlin.Pair;

public final class ComposableInvoker implements ComposeFunction3 {
    public final int kind;
    public final QuadFunction content;

    public ComposableInvoker(QuadFunction content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override // unnamed.ComposeFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                // Unboxing throws NullPointerException for a null third argument, and the casts
                // throw ClassCastException for arguments of other types.
                int intValue = (Integer) obj3;
                return LazyListScope.b(this.content, scope, composer, intValue);
            }
            case 1: {
                Pair bounds = (Pair) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                return MovableContentKt.k(this.content, bounds, composer, intValue);
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                Pair bounds = (Pair) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                return MovableContentKt.a(this.content, bounds, composer, intValue);
            }
        }
    }
}
