package unnamed;

import kotlin.text.StringsKt;

/**
 * The StringBuilder clear helper that the app calls under this name (kotlin.text).
 */
public final class nz3 {
    private nz3() {
    }

    public static StringBuilder T(StringBuilder builder) {
        return StringsKt.clear(builder);
    }
}
