/*
 * One Function1 that routes its argument to a library helper picked by switchId, casting the
 * argument to the type that helper takes. Id 0 goes to a vector converter, 1 to 5 to ViewInfo
 * helpers, 6 to a placement helper, 7 to 18 to WindowInsetsHolder helpers and 19 to 20 to the
 * window metrics companion. Any other id accepts a FilterCandidate and returns true. The helper's
 * result is returned unchanged.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.WideNavigationRailKt$WideNavigationRailLayout$1$2;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;
import androidx.window.layout.WindowMetricsCalculator;

public final class DispatchingFunction1 implements Function1 {
    public final int switchId;

    /**
     * switchId is fixed at construction, so an instance always calls the same helper; passing an
     * argument of another type throws ClassCastException.
     */
    public DispatchingFunction1(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (switchId) {
            case 0:
                return VectorConvertersKt.j((AnimationVector1D) arg);
            case 1:
                return ViewInfoUtil_androidKt.c((ViewInfo) arg);
            case 2:
                return ViewInfoUtil_androidKt.d((ViewInfo) arg);
            case 3:
                return ViewInfoUtil_androidKt.b((ViewInfo) arg);
            case 4:
                return ViewInfoUtil_androidKt.e((ViewInfo) arg);
            case 5:
                return ViewInfoUtil_androidKt.a((ViewInfo) arg);
            case 6:
                // Case 6 is the only one taking a placement scope instead of a value object.
                return WideNavigationRailKt$WideNavigationRailLayout$1$2.b((Placeable.PlacementScope) arg);
            case 7:
                // Cases 7 through 18 all take a WindowInsetsHolder and differ only in which helper
                // receives it.
                return WindowInsetsPadding_androidKt.j((WindowInsetsHolder) arg);
            case 8:
                return WindowInsetsPadding_androidKt.g((WindowInsetsHolder) arg);
            case 9:
                return WindowInsetsPadding_androidKt.c((WindowInsetsHolder) arg);
            case 10:
                return WindowInsetsPadding_androidKt.b((WindowInsetsHolder) arg);
            case 11:
                return WindowInsetsPadding_androidKt.e((WindowInsetsHolder) arg);
            case 12:
                return WindowInsetsPadding_androidKt.k((WindowInsetsHolder) arg);
            case 13:
                return WindowInsetsPadding_androidKt.i((WindowInsetsHolder) arg);
            case 14:
                return WindowInsetsPadding_androidKt.d((WindowInsetsHolder) arg);
            case 15:
                return WindowInsetsPadding_androidKt.l((WindowInsetsHolder) arg);
            case 16:
                return WindowInsetsPadding_androidKt.f((WindowInsetsHolder) arg);
            case 17:
                return WindowInsetsPadding_androidKt.h((WindowInsetsHolder) arg);
            case 18:
                return WindowInsetsPadding_androidKt.a((WindowInsetsHolder) arg);
            case 19:
                // Cases 19 and 20 hand the calculator instance to its own companion.
                return WindowMetricsCalculator.Companion.b((WindowMetricsCalculator) arg);
            case 20:
                return WindowMetricsCalculator.Companion.a((WindowMetricsCalculator) arg);
            default:
                ((FilterCandidate) arg).getClass();
                return Boolean.TRUE;
        }
    }
}
