package unnamed;

import kotlin.text.StringsKt;

/**
 * The trimIndent helper that the app calls under this name (kotlin.text).
 */
public final class kz3 {
    private kz3() {
    }

    public static String R(String text) {
        return StringsKt.trimIndent(text);
    }
}
