/*
 * Adapts a Composer and an Integer into a call of one of three composable functions, using
 * arguments stored at construction. kind selects the target: 0 calls LifecycleEffectKt.g and 1
 * calls LifecycleEffectKt.e, each with a LifecycleOwner, an observer and two ints. Any other kind
 * calls PagerLazyLayoutItemProvider.b with the provider, startIndex, argument and flags. target
 * and argument are typed Object because the lifecycle kinds store a LifecycleOwner and an observer
 * there, while the pager kind stores a provider and an arbitrary value.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleEffectLambda implements BinaryFunction {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int startIndex;
    public final int flags;

    // Pager item content; always dispatched through the default branch.
    public LifecycleEffectLambda(PagerLazyLayoutItemProvider provider, int startIndex, Object argument, int flags) {
        this.kind = 2;
        this.target = provider;
        this.startIndex = startIndex;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the invoke arguments to Composer and Integer and passes the unboxed
        // int last, so a null second argument throws NullPointerException.
        int i = this.kind;
        Object obj3 = this.argument;
        Object obj4 = this.target;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj4;
                UnaryFunction observer = (UnaryFunction) obj3;
                int i2 = this.startIndex;
                int i3 = this.flags;
                return LifecycleEffectKt.g(lifecycleOwner, observer, i2, i3, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                LifecycleOwner lifecycleOwner2 = (LifecycleOwner) obj4;
                UnaryFunction observer2 = (UnaryFunction) obj3;
                int i4 = this.startIndex;
                int i5 = this.flags;
                return LifecycleEffectKt.e(lifecycleOwner2, observer2, i4, i5, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) obj4;
                int i6 = this.startIndex;
                Object obj5 = this.argument;
                int i7 = this.flags;
                return PagerLazyLayoutItemProvider.b(pagerLazyLayoutItemProvider, i6, obj5, i7, composer3, intValue3);
        }
    }

    /**
     * kind comes from the caller; a value other than 0 or 1 sends the LifecycleOwner down the
     * default branch, whose cast to PagerLazyLayoutItemProvider throws ClassCastException.
     */
    public LifecycleEffectLambda(LifecycleOwner lifecycleOwner, UnaryFunction observer, int i, int i2, int i3) {
        this.kind = i3;
        this.target = lifecycleOwner;
        this.argument = observer;
        this.startIndex = i;
        this.flags = i2;
    }
}
