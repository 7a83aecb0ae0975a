/*
 * Deferred call to one of two app-bar composables in AppBarKt, holding every argument until
 * Compose invokes it with a Composer and an int. Either constructor stores the same ten values, so
 * only kind decides the target: 0 calls AppBarKt.a, any other value calls AppBarKt.k. Both targets
 * get the arguments in the same order, whatever order the chosen constructor took them in.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class AppBarComposable implements Lambda2 {

    /**
     * Set only by the constructors, 0 by the first and 1 by the second; invoke treats every
     * nonzero value alike.
     */
    public final int kind;

    public AppBarComposable(long backgroundColor, long contentColor, float elevation, PaddingValues contentPadding, Shape shape, WindowInsets windowInsets, Modifier modifier, ComposeFunction3 content, int minLines, int maxLines) {
        this.kind = 0;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.shape = shape;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.content = content;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    public final long backgroundColor;
    public final long contentColor;
    public final float elevation;
    public final PaddingValues contentPadding;
    public final Shape shape;
    public final WindowInsets windowInsets;
    public final Modifier modifier;
    public final ComposeFunction3 content;
    public final int minLines;
    public final int maxLines;

    /**
     * Takes the same values as the first constructor in a different order, so when editing either
     * one, match the assignments by field name and not by parameter position.
     */
    public AppBarComposable(WindowInsets windowInsets, Modifier modifier, long backgroundColor, long contentColor, Shape shape, float elevation, PaddingValues contentPadding, ComposeFunction3 content, int minLines, int maxLines) {
        this.kind = 1;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.shape = shape;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.content = content;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    /**
     * p1 must be a Composer and p2 a boxed Integer; other types fail with ClassCastException
     * before any target runs.
     */
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {

            case 0:
                return AppBarKt.a(backgroundColor, contentColor, elevation, contentPadding, shape, windowInsets, modifier, content, minLines, maxLines, (Composer)p1, ((Integer)p2).intValue());
            default:
                return AppBarKt.k(backgroundColor, contentColor, elevation, contentPadding, shape, windowInsets, modifier, content, minLines, maxLines, (Composer)p1, ((Integer)p2).intValue());
        }
    }

}
