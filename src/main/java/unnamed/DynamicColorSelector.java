/*
 * Maps an integer fixed at construction to one static MaterialDynamicColors method and applies
 * that method to a DynamicScheme, so many distinct color lookups can share one Function class. The
 * selector never changes after construction; apply only reads it and casts its argument before the
 * call.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
    /**
     * Values 0 to 28 each pick a dedicated method; any other value, negative ones included, picks
     * the default branch.
     */
    public final int selector;

    public DynamicColorSelector(int i) {
        this.selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch casts obj to DynamicScheme, so passing another type throws
        // ClassCastException, while a null obj passes the cast and reaches the library method as
        // null.
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.H0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.u((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.q1((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.V1((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.s((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.A1((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.E1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            // Reached for any selector outside 0 to 28; for example, new DynamicColorSelector(-1)
            // and new DynamicColorSelector(40) both end up calling N1.
            default:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
        }
    }
}
