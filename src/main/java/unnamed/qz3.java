package unnamed;

import kotlin.text.StringsKt;

/**
 * Static string helpers that the app calls under this name (kotlin.text).
 */
public final class qz3 {
    private qz3() {
    }

    public static boolean c0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean V(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String a0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
