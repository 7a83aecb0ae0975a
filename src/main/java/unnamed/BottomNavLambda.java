/*
 * Packs the arguments of a Compose call into an object that a Composer can invoke later with two
 * arguments. Depending on kind, invoke passes the stored start and end content, elevation and
 * changed value to BottomNavigationKt or NavigationRailKt, together with the composer and an int
 * given at call time.
 */
package unnamed;

import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;

public final class BottomNavLambda implements Lambda2 {
    public final int kind;
    public final Lambda2 startContent;
    public final Lambda2 endContent;
    public final float elevation;
    public final int changed;

    public BottomNavLambda(Lambda2 startContent, Lambda2 endContent, float elevation, int changed, int kind) {
        this.kind = kind;
        this.startContent = startContent;
        this.endContent = endContent;
        this.elevation = elevation;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 picks BottomNavigationKt; every other value, not just 1, picks NavigationRailKt.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int force = (Integer) p2;
                    return BottomNavigationKt.f(startContent, endContent, elevation, changed, composer, force);
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int force = (Integer) p2;
                    return NavigationRailKt.j(startContent, endContent, elevation, changed, composer, force);
                }
        }
    }
}
