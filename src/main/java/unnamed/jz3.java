package unnamed;

import kotlin.text.StringsKt;

/**
 * Static string helpers that the app calls under this name (kotlin.text).
 */
public final class jz3 {
    private jz3() {
    }

    public static boolean o0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence K0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean e0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String D0(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String C0(String text) {
        return StringsKt.substringAfter(text, '$', text);
    }

    public static boolean i0(CharSequence text, char c) {
        return StringsKt.endsWith(text, c, false);
    }

    public static String t0(int length, String text) {
        return StringsKt.padStart(text, length, '0');
    }

    public static int r0(int startIndex, int mask, CharSequence text, String string) {
        return StringsKt.indexOf(text, string, startIndex, false);
    }
}
