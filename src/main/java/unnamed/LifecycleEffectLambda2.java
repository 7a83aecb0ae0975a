/*
 * Captures a lifecycle, a state, a LifecycleOwner, a callback and two flag ints. These let a
 * composable helper in LifecycleEffectKt be re-run later as a two-argument function of a Composer
 * and an Integer. The kind chosen at construction selects the helper.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleEffectLambda2 implements BinaryFunction {
    public final UnaryFunction callback;
    public final int flagsA;
    public final int flagsB;
    public final int kind;
    public final Object lifecycle;
    public final LifecycleOwner owner;
    public final Object state;

    public LifecycleEffectLambda2(Object lifecycle, Object state, LifecycleOwner lifecycleOwner, UnaryFunction callback, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.lifecycle = lifecycle;
        this.state = state;
        this.owner = lifecycleOwner;
        this.callback = callback;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 calls one helper and any other kind calls the second. Both get the captured
        // values in the same order, followed by the Composer and the unboxed int.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument must be a non-null Integer, because unboxing null throws
                // NullPointerException and any other type fails the cast.
                int intValue = ((Integer) obj2).intValue();
                return LifecycleEffectKt.m(this.lifecycle, this.state, this.owner, this.callback, this.flagsA, this.flagsB, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return LifecycleEffectKt.i(this.lifecycle, this.state, this.owner, this.callback, this.flagsA, this.flagsB, composer2, intValue2);
        }
    }
}
