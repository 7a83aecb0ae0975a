/*
 * Captures every argument of a text composable call and replays them unchanged when invoked with a
 * Composer and an int. The stored variant picks which of two text functions receives them. Nothing
 * is computed here, so the fields mirror the target parameter list one for one.
 */
package unnamed;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

public final class TextComposableLambda2 implements u51 {
    public final int variant;
    public final AnnotatedString text;
    public final Modifier modifier;
    /**
     * color, fontSize, letterSpacing and lineHeight are Compose value classes held in their packed
     * long form, which is why they are plain longs.
     */
    public final long color;
    public final long fontSize;
    public final FontStyle fontStyle;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final int maxLines;
    public final boolean softWrap;
    public final int overflow;
    public final Map inlineContent;
    public final q51 onTextLayout;
    public final TextStyle textStyle;
    public final int minLines;
    /**
     * Both flag ints are fixed at construction. The int given to invoke is passed separately, as
     * the last argument after the composer.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * variant comes last in the parameter list although it is assigned first. The other parameters
     * follow the order of the forwarded calls.
     */
    public TextComposableLambda2(AnnotatedString annotatedString, Modifier modifier2, long color2, long fontSize2, FontStyle fontStyle2, FontWeight fontWeight2, FontFamily fontFamily2, long letterSpacing2, TextDecoration textDecoration2, TextAlign textAlign2, long lineHeight2, int maxLines2, boolean softWrap2, int overflow2, Map map, q51 function1, TextStyle textStyle2, int minLines2, int changedFlags2, int defaultFlags2, int variant2) {
        this.variant = variant2;
        this.text = annotatedString;
        this.modifier = modifier2;
        this.color = color2;
        this.fontSize = fontSize2;
        this.fontStyle = fontStyle2;
        this.fontWeight = fontWeight2;
        this.fontFamily = fontFamily2;
        this.letterSpacing = letterSpacing2;
        this.textDecoration = textDecoration2;
        this.textAlign = textAlign2;
        this.lineHeight = lineHeight2;
        this.maxLines = maxLines2;
        this.softWrap = softWrap2;
        this.overflow = overflow2;
        this.inlineContent = map;
        this.onTextLayout = function1;
        this.textStyle = textStyle2;
        this.minLines = minLines2;
        this.changedFlags = changedFlags2;
        this.defaultFlags = defaultFlags2;
    }

    // Variant 0 renders with Material 3, any other variant with Material.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // obj2 must be a boxed Integer; a null would throw NullPointerException on unboxing.
        int intValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                // Arguments are positional and several neighbours share the type long. A
                // reordering here would still compile but pass, say, fontSize as color, so both
                // branches must keep the same order.
                return TextKt.f(this.text, this.modifier, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.onTextLayout, this.textStyle, this.minLines, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                return androidx.compose.material.TextKt.b(this.text, this.modifier, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.onTextLayout, this.textStyle, this.minLines, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }
}
