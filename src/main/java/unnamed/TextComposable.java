/*
 * Captures every argument of one basic-text composable call so the same call can be repeated later
 * with a Composer and an int. Which BasicTextKt entry point runs depends on kind, which the
 * constructor fixes. The AnnotatedString constructor sets 0 and stores a Map in extra; the String
 * constructor sets 1 and stores a TextAutoSize. Shared fields pass through unchanged, and only
 * text and extra are cast back to the types their constructor stored.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.Map;

public final class TextComposable implements Function2 {
    /**
     * 0 means text is an AnnotatedString and extra a Map; 1 means text is a String and extra a
     * TextAutoSize.
     */
    public final int kind;

    public final CharSequence text;

    public final Modifier modifier;

    public final TextStyle style;

    public final Function1 onTextLayout;

    public final int overflow;

    public final boolean softWrap;

    public final int maxLines;

    public final int minLines;

    /**
     * The Map goes before colorProducer in the kind 0 call, while the TextAutoSize goes after it
     * in the kind 1 call.
     */
    public final Object extra;

    public final ColorProducer colorProducer;

    /**
     * flags and flags2 are passed unchanged as the last two ints before the Composer.
     */
    public final int flags;

    public final int flags2;

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (kind) {
            case 0:
                // firstArg must be the Composer and secondArg an Integer; any other types throw
                // ClassCastException here.
                return BasicTextKt.o(
                        (AnnotatedString) text,
                        modifier,
                        style,
                        onTextLayout,
                        overflow,
                        softWrap,
                        maxLines,
                        minLines,
                        (Map) extra,
                        colorProducer,
                        flags,
                        flags2,
                        (Composer) firstArg,
                        (Integer) secondArg);
            default:
                // Any kind other than 0 takes this path, so text must hold a String.
                return BasicTextKt.t(
                        (String) text,
                        modifier,
                        style,
                        onTextLayout,
                        overflow,
                        softWrap,
                        maxLines,
                        minLines,
                        colorProducer,
                        (TextAutoSize) extra,
                        flags,
                        flags2,
                        (Composer) firstArg,
                        (Integer) secondArg);
        }
    }

    /**
     * Sets kind to 0 so that invoke casts text back to an AnnotatedString and extra back to a Map.
     */
    public TextComposable(AnnotatedString annotatedString, Modifier modifier, TextStyle textStyle, Function1 function1, int overflow, boolean softWrap, int maxLines, int minLines, Map map, ColorProducer colorProducer, int flags, int flags2) {
        super();
        this.kind = 0;
        this.text = annotatedString;
        this.modifier = modifier;
        this.style = textStyle;
        this.onTextLayout = function1;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.extra = map;
        this.colorProducer = colorProducer;
        this.flags = flags;
        this.flags2 = flags2;
    }

    /**
     * Sets kind to 1; unlike the other constructor, extra here holds the TextAutoSize.
     */
    public TextComposable(String s, Modifier modifier, TextStyle textStyle, Function1 function1, int overflow, boolean softWrap, int maxLines, int minLines, ColorProducer colorProducer, TextAutoSize textAutoSize, int flags, int flags2) {
        super();
        this.kind = 1;
        this.text = s;
        this.modifier = modifier;
        this.style = textStyle;
        this.onTextLayout = function1;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.colorProducer = colorProducer;
        this.extra = textAutoSize;
        this.flags = flags;
        this.flags2 = flags2;
    }
}
