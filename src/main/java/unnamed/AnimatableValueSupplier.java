/*
 * Wraps an Animatable as a no-argument supplier that returns a Boolean from one of two search bar
 * helpers, chosen by a kind code fixed at construction.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SearchBarKt;

public final class AnimatableValueSupplier implements ComposeNodeFactory {
    public final int kind;

    public final Animatable animatable;

    public AnimatableValueSupplier(Animatable animatable, int i) {
        this.kind = i;
        this.animatable = animatable;
    }

    @Override
    public final Object invoke() {
        boolean t2;
        // Kind 0 calls t; any other kind calls d.
        switch (this.kind) {
            case 0:
                t2 = SearchBarKt.t(this.animatable);
                break;
            default:
                t2 = SearchBarKt.d(this.animatable);
                break;
        }
        return Boolean.valueOf(t2);
    }
}
