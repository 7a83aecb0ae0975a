package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * Static helpers that the app calls under this name: Result checks, list builders and the EPSG
 * code of an SRS name.
 */
public final class m93 {
    private m93() {
    }

    public static void T(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static <T> List<T> F(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> G(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> J(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /**
     * The EPSG code of an SRS name such as "EPSG:3857" (the number after the last colon), or -1
     * when the name ends in no number.
     */
    public static int x(String srs) {
        String code = srs.substring(srs.lastIndexOf(':') + 1).trim();
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
