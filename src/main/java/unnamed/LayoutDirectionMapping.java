/*
 * Builds once at class load an array indexed by LayoutDirection ordinal, with Ltr mapped to 1 and
 * Rtl to 2, so switches over layout direction branch on these small ints.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Maps layout direction ordinals to the case numbers of switch statements.
 */
public abstract class LayoutDirectionMapping {
    public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

    static {
        // Sized from the enum's current values, so any direction not set below keeps 0.
        int[] map = new int[LayoutDirection.values().length];
        try {
            map[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$unit$LayoutDirection = map;
    }
}
