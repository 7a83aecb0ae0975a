package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Static collection helpers that the app calls under this name (kotlin.collections).
 */
public final class s80 {
    private s80() {
    }

    public static <T> T y0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T w0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T E0(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static long[] Z0(Collection<Long> collection) {
        return CollectionsKt.toLongArray(collection);
    }

    public static <T> List<T> S0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static <T> List<T> Y0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> Set<T> d1(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> a1(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static <T> List<T> L0(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> t0(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }
}
