/*
 * A Future that also takes a Runnable listener together with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface wb2 extends Future {
    void addListener(Runnable runnable, Executor executor);
}
