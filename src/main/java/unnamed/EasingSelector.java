/*
 * An Easing that picks one of six EasingFunctionsKt curves by kind, 0 through 5. transform passes
 * the fraction straight to the chosen function.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class EasingSelector implements Easing {

    public final int kind;

    public EasingSelector(int i) {
        kind = i;
    }

    @Override
    public final float transform(float f) {
        switch (kind) {
            case 0:
                return EasingFunctionsKt.a(f);
            case 1:
                return EasingFunctionsKt.e(f);
            case 3:
                return EasingFunctionsKt.b(f);
            case 4:
                return EasingFunctionsKt.d(f);
            case 5:
                return EasingFunctionsKt.c(f);
            case 2:
                return EasingFunctionsKt.f(f);
        }

        // Reached only for kinds outside 0 to 5, for example 6 or -1.
        return EasingKt.a(f);
    }
}
