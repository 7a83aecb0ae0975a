/*
 * Defers creating a Compose lazy scroll state until invoked. It builds the state from the stored
 * start index, scroll offset and prefetch strategy.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

public final class LazyStateFactory implements ComposeNodeFactory {
    public final int variant;
    /**
     * Typed as Object because the required type depends on variant. A strategy of the other kind
     * fails the cast in invoke with ClassCastException.
     */
    public final Object prefetchStrategy;
    public final int initialIndex;
    public final int initialScrollOffset;

    public LazyStateFactory(int initialIndex, int initialScrollOffset, int variant, Object prefetchStrategy) {
        this.variant = variant;
        this.initialIndex = initialIndex;
        this.initialScrollOffset = initialScrollOffset;
        this.prefetchStrategy = prefetchStrategy;
    }

    // Variant 0 creates a lazy grid state, any other variant a lazy list state.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LazyGridStateKt.c(this.initialIndex, this.initialScrollOffset, (LazyGridPrefetchStrategy) this.prefetchStrategy);
            default:
                return LazyListStateKt.c(this.initialIndex, this.initialScrollOffset, (LazyListPrefetchStrategy) this.prefetchStrategy);
        }
    }
}
