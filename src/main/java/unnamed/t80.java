package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * The collection size helper that the app calls under this name (kotlin.collections).
 */
public final class t80 {
    private t80() {
    }

    public static int b0(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
