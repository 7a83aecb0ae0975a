/*
 * Maps a DynamicScheme to a color by calling one of thirteen static MaterialDynamicColors
 * accessors chosen by index, passing the stored MaterialDynamicColors instance and the scheme.
 * Indexes 0 to 12 each select one accessor. Any other index falls through to the instance method
 * highestSurface. One object therefore acts as a Function for a single fixed choice of accessor.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Set once at construction, so an instance always dispatches to the same accessor.
     */
    public final int index;
    public final MaterialDynamicColors colors;

    /**
     * The arguments come in the opposite order to the fields: colors first, index second.
     */
    public DynamicColorFunction(MaterialDynamicColors materialDynamicColors, int i) {
        this.index = i;
        this.colors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        MaterialDynamicColors materialDynamicColors = this.colors;
        // The cast throws ClassCastException if apply receives anything other than a
        // DynamicScheme.
        DynamicScheme scheme = (DynamicScheme) obj;
        switch (this.index) {
            case 0:
                return MaterialDynamicColors.e1(materialDynamicColors, scheme);
            case 1:
                return MaterialDynamicColors.I(materialDynamicColors, scheme);
            case 2:
                return MaterialDynamicColors.p1(materialDynamicColors, scheme);
            case 3:
                return MaterialDynamicColors.u1(materialDynamicColors, scheme);
            case 4:
                return MaterialDynamicColors.h(materialDynamicColors, scheme);
            case 5:
                return MaterialDynamicColors.J1(materialDynamicColors, scheme);
            case 6:
                return MaterialDynamicColors.B0(materialDynamicColors, scheme);
            case 7:
                return MaterialDynamicColors.f1(materialDynamicColors, scheme);
            case 8:
                return MaterialDynamicColors.t0(materialDynamicColors, scheme);
            case 9:
                return MaterialDynamicColors.a(materialDynamicColors, scheme);
            case 10:
                return MaterialDynamicColors.f(materialDynamicColors, scheme);
            case 11:
                return MaterialDynamicColors.Q(materialDynamicColors, scheme);
            case 12:
                return MaterialDynamicColors.z0(materialDynamicColors, scheme);
            // Example: index 13 and index -1 both land here and return highestSurface(scheme).
            default:
                return materialDynamicColors.highestSurface(scheme);
        }
    }
}
