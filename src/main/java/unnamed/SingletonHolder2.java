/*
 * Process-wide singleton that holds an atomic reference, null at first, and one shared default
 * callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingletonHolder2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();

    public static final DefaultCallback DEFAULT_CALLBACK = new DefaultCallback();

    public final AtomicReference reference = new AtomicReference<>();
}
