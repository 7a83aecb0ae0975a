/*
 * Captures every argument of a navigation drawer Compose call, including drawer state, modifier,
 * shape, two packed long colors, tonal elevation, window insets, content and two changed ints, so
 * the call can be replayed later. invoke receives the Composer and an int and passes them, with
 * all stored values in their original order, to one of two NavigationDrawerKt methods chosen by
 * kind.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class NavigationDrawerLambda implements Lambda2 {
    public final int kind;
    public final DrawerState drawerState;
    public final Modifier modifier;
    public final Shape shape;
    public final long drawerContainerColor;
    public final long drawerContentColor;
    public final float tonalElevation;
    public final WindowInsets windowInsets;
    public final ComposeFunction3 content;
    public final int changed;
    public final int changed1;

    public NavigationDrawerLambda(DrawerState drawerState, Modifier modifier, Shape shape, long drawerContainerColor,
            long drawerContentColor, float tonalElevation, WindowInsets windowInsets, ComposeFunction3 content,
            int changed, int changed1, int kind) {
        this.kind = kind;
        this.drawerState = drawerState;
        this.modifier = modifier;
        this.shape = shape;
        this.drawerContainerColor = drawerContainerColor;
        this.drawerContentColor = drawerContentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 selects one method and any other value the other; both get identical arguments,
        // so only kind tells the two uses apart.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    // p2 must be a boxed Integer; null fails on unboxing.
                    int force = (Integer) p2;
                    return NavigationDrawerKt.E(drawerState, modifier, shape, drawerContainerColor, drawerContentColor,
                            tonalElevation, windowInsets, content, changed, changed1, composer, force);
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int force = (Integer) p2;
                    return NavigationDrawerKt.y(drawerState, modifier, shape, drawerContainerColor, drawerContentColor,
                            tonalElevation, windowInsets, content, changed, changed1, composer, force);
                }
        }
    }
}
