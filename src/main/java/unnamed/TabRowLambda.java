/*
 * Two-argument function that stores captured tab-row settings and, when invoked with a composer
 * and an int flag, passes them to one of two TabRowDefaults methods. The arity field picks the
 * target: 0 selects c and any other value selects b.
 */
package unnamed;

import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowLambda implements Function2 {
    public final float indicatorHeight;
    public final TabRowDefaults defaults;
    public final int tabCount;
    public final long containerColor;
    public final int selectedIndex;
    public final Modifier modifier;
    public final int arity;

    public TabRowLambda(TabRowDefaults defaults,
                               Modifier modifier,
                               float indicatorHeight,
                               long containerColor,
                               int selectedIndex,
                               int tabCount,
                               int arity) {
        this.arity = arity;
        this.defaults = defaults;
        this.modifier = modifier;
        this.indicatorHeight = indicatorHeight;
        this.containerColor = containerColor;
        this.selectedIndex = selectedIndex;
        this.tabCount = tabCount;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (arity) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The second argument must be a boxed Integer; a null or any other type fails when
                // it is cast or unboxed.
                final int changed = ((Integer) changedArg).intValue();
                // Both targets get the captured values in the same order, and only the composer
                // and the flag come from the call.
                return TabRowDefaults.c(defaults, modifier, indicatorHeight, containerColor, selectedIndex, tabCount, composer, changed);
            }

            default: {
                Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return TabRowDefaults.b(defaults, modifier, indicatorHeight, containerColor, selectedIndex, tabCount, composer, changed);
            }
        }
    }
}
