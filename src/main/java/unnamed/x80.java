package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The in-place sort helper that the app calls under this name (kotlin.collections).
 */
public final class x80 {
    private x80() {
    }

    public static <T> void d0(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
