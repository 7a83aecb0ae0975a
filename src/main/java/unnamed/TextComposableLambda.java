/*
 * Restartable Compose lambda that calls the Text composable again with the arguments captured at
 * construction. The runtime calls invoke with a composer and an int. The stored change masks are
 * passed on instead of that int.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class TextComposableLambda extends LambdaBase implements Function2 {
    public final long $backgroundColor;
    public final boolean $autoSize;
    public final int $changed;
    public final int $changed1;
    public final int $changed2;
    public final long $color;
    public final long $decorationColor;
    public final Modifier $modifier;
    public final int $overflow;
    public final long $shadowColor;
    public final boolean $softWrap;
    public final TextStyle $style;
    public final int $maxLines;

    public final String $text;

    public TextComposableLambda(String str, Modifier modifier, long j, int i, TextStyle textStyle, int i2, boolean z, long j2, long j3, long j4, boolean z2, int i3, int i4, int i5) {
        // Arity 2 matches invoke(composer, int).
        super(2);
        this.$text = str;
        this.$modifier = modifier;
        this.$color = j;
        this.$maxLines = i;
        this.$style = textStyle;
        this.$overflow = i2;
        this.$softWrap = z;
        this.$backgroundColor = j2;
        this.$shadowColor = j3;
        this.$decorationColor = j4;
        this.$autoSize = z2;
        this.$changed = i3;
        this.$changed1 = i4;
        this.$changed2 = i5;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The first mask gets its lowest bit set before updateChangedFlags. The second goes
        // through updateChangedFlags as is, and $changed2 is passed raw, so the argument order
        // must stay aligned with Text's parameter list.
        TextComposables.Text(this.$text, this.$modifier, this.$color, this.$maxLines, this.$style, this.$overflow, this.$softWrap, this.$backgroundColor, this.$shadowColor, this.$decorationColor, this.$autoSize, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$changed2);
        return Unit.INSTANCE;
    }
}
