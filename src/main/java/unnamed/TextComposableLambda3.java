/*
 * Holds every argument of a Compose Text call and replays them when invoked with a Composer and an
 * int. Mode 0 calls the material3 Text function and any other mode calls the material one, passing
 * the stored arguments in the same order. The int given to invoke goes through as the last
 * argument.
 */
package unnamed;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

public final class TextComposableLambda3 implements BinaryFunction {
    public final int mode;
    public final String text;
    public final Modifier modifier;
    /**
     * color, fontSize, letterSpacing and lineHeight hold the packed long form of Compose Color and
     * TextUnit values.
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
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final UnaryFunction onTextLayout;
    public final TextStyle style;
    /**
     * changed, changed1 and defaults are fixed at construction and passed on unchanged as trailing
     * int arguments of each call.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * The final parameter selects the mode; the others map one to one, in order, onto the fields
     * below.
     */
    public TextComposableLambda3(String str, Modifier modifier, long j, long j2, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long j3, TextDecoration textDecoration, TextAlign textAlign, long j4, int i, boolean z, int i2, int i3, UnaryFunction function1, TextStyle textStyle, int i4, int i5, int i6, int i7) {
        this.mode = i7;
        this.text = str;
        this.modifier = modifier;
        this.color = j;
        this.fontSize = j2;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = j3;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = j4;
        this.overflow = i;
        this.softWrap = z;
        this.maxLines = i2;
        this.minLines = i3;
        this.onTextLayout = function1;
        this.style = textStyle;
        this.changed = i4;
        this.changed1 = i5;
        this.defaults = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        int i = this.mode;
        int intValue;
        Composer composer;
        switch (i) {
            case 0:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj1).intValue();
                // The first argument must be a Composer and the second an Integer, or the casts
                // throw ClassCastException.
                return TextKt.k(this.text, this.modifier, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.style, this.changed, this.changed1, this.defaults, composer2, intValue);
            default:
                composer = (Composer) obj;
                intValue = ((Integer) obj1).intValue();
                return androidx.compose.material.TextKt.a(this.text, this.modifier, this.color, this.fontSize, this.fontStyle, this.fontWeight, this.fontFamily, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.style, this.changed, this.changed1, this.defaults, composer, intValue);
        }
    }
}
