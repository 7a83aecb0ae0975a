/*
 * Stores the arguments for a top app bar call: title, modifier, navigation icon, actions, insets,
 * colors, scroll behavior and two ints. invoke replays them together with the Composer and int it
 * receives. Kind picks which of four AppBarKt functions gets the call, and any kind above 2 takes
 * the last one.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarComposable implements Func2 {
    /**
     * Fixed at construction. The values 0, 1 and 2 select distinct targets, and any other value
     * selects the fourth.
     */
    public final int kind;
    public final Func2 title;
    public final Modifier modifier;
    public final Func2 navigationIcon;
    public final Func3 actions;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * Passed through unchanged as the first of the two ints that come before the Composer.
     */
    public final int paramFlags;
    /**
     * Passed through unchanged as the second of those two ints.
     */
    public final int defaultMask;

    public TopAppBarComposable(Func2 title, Modifier modifier, Func2 navigationIcon, Func3 actions, WindowInsets windowInsets,
            TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int paramFlags, int defaultMask, int i) {
        this.kind = i;
        this.title = title;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.paramFlags = paramFlags;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int intValue = (Integer) obj2;
                return AppBarKt.s(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.paramFlags, this.defaultMask, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return AppBarKt.c(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.paramFlags, this.defaultMask, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return AppBarKt.h(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.paramFlags, this.defaultMask, composer3, intValue3);
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                return AppBarKt.k(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.paramFlags, this.defaultMask, composer4, intValue4);
        }
    }
}
