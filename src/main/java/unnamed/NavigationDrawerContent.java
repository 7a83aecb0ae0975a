/*
 * Composable lambda that recalls one of three NavigationDrawerKt functions with a fixed set of
 * drawer arguments. The variant picks the function, and the captured modifier, shape, colors,
 * elevation, insets, content and the two masks are forwarded unchanged. The only values taken from
 * the call itself are the composer and the integer passed as the second argument.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class NavigationDrawerContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final WindowInsets windowInsets;
    public final ComposeFunction3 content;
    /**
     * The changed and defaults masks are captured at construction and passed through as they are,
     * separately from the mask that arrives at invoke time.
     */
    public final int changed;
    public final int defaults;

    public NavigationDrawerContent(Modifier modifier, Shape shape, long containerColor, long contentColor, float tonalElevation, WindowInsets windowInsets, ComposeFunction3 content, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override //  Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Variant 0 and 1 each select their own function, and every other value falls through to
        // the third. All three receive identical arguments, with the runtime composer and integer
        // appended last.
        switch (variant) {
            case 0:
                return NavigationDrawerKt.t(this.modifier, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.windowInsets, this.content, this.changed, this.defaults, composer, intValue);
            case 1:
                return NavigationDrawerKt.l(this.modifier, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.windowInsets, this.content, this.changed, this.defaults, composer, intValue);
            default:
                return NavigationDrawerKt.k(this.modifier, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.windowInsets, this.content, this.changed, this.defaults, composer, intValue);
        }
    }
}
