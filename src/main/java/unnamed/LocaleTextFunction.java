/*
 * Adapts one of four AnnotatedStringKt functions to a three-argument call that takes a string plus
 * start and end indexes, using a locale list fixed at construction.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

public final class LocaleTextFunction implements TriFunction {
    public final int kind;
    public final LocaleList localeList;

    public LocaleTextFunction(int kind, LocaleList localeList) {
        this.kind = kind;
        this.localeList = localeList;
    }

    @Override
    public final Object invoke(Object text, Object start, Object end) {
        int kind = this.kind;
        String str = (String) text;
        // Start and end arrive boxed as Integer. A null fails when it is unboxed, and any other
        // type fails at the cast.
        int startIndex = ((Integer) start).intValue();
        int endIndex = ((Integer) end).intValue();
        LocaleList localeList = this.localeList;
        // Kinds 0, 1 and 2 select d, a and b. Every other kind, negatives included, goes to c.
        switch (kind) {
            case 0:
                return AnnotatedStringKt.d(localeList, str, startIndex, endIndex);
            case 1:
                return AnnotatedStringKt.a(localeList, str, startIndex, endIndex);
            case 2:
                return AnnotatedStringKt.b(localeList, str, startIndex, endIndex);
            default:
                return AnnotatedStringKt.c(localeList, str, startIndex, endIndex);
        }
    }
}
