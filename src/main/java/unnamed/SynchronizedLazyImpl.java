/*
 * Computes a value once on first request and caches it, using a volatile field and a lock for
 * double-checked access so that concurrent callers run the initializer at most once.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public Function0 initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public SynchronizedLazyImpl(Function0 initializer) {
        this.initializer = initializer;
        this.cachedValue = CodeLookup.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object value = this.cachedValue;
        if (value != CodeLookup.UNINITIALIZED) {
            return value;
        } else {
            synchronized (this.lock) {
                Object lockedValue = this.cachedValue;
                // Rechecked under the lock because another thread may have stored the value since
                // the first read.
                if (lockedValue == CodeLookup.UNINITIALIZED) {
                    Function0 initializer = this.initializer;
                    lockedValue = initializer.invoke();
                    this.cachedValue = lockedValue;
                    // Dropped after use so it is not kept alive; if invoke throws, the marker and
                    // initializer stay in place and the next call tries again.
                    this.initializer = null;
                }

                return lockedValue;
            }
        }
    }

    @NotNull
    @Override
    public final String toString() {
        // Does not trigger initialization.
        return (this.cachedValue != CodeLookup.UNINITIALIZED) ?
                String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
