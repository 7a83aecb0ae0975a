/*
 * Sets up a throttle of 100 ms: the constructor stores the callback owner and delay, creates a
 * channel and a scope on the default dispatcher, then launches a coroutine in the caller's scope
 * that receives this object.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;


public final class ThrottledChannel {

    public final DispatcherScope scope;
    public final PointerInputHandler channel;
    public final ScopeOwner4 owner;
    public final long delay;

    public ThrottledChannel(CoroutineScope coroutineScope, ScopeOwner4 function1) {
        int zero_value = TimeSpan.ZERO_VALUE;
        TimeScale seconds = TimeScale.SECONDS;
        TimeScale milliseconds = TimeScale.MILLISECONDS;
        long throttleMillis;

        // 100 ms, encoded as a duration value
        if (milliseconds.compareTo(seconds) <= 0) {
            throttleMillis = ClassUtil.fromNanos(100000000L);
        } else {
            throttleMillis = ClassUtil.fromValue(100L, milliseconds);
        }

        this.owner = function1;
        this.delay = throttleMillis;
        this.channel = LocationProvider2.newChannel(10, 6, null);
        this.scope = ExportFileNames.scopeOf(Dispatchers.getDefault());
        // Launched last so that the coroutine, which gets this, sees every field already set.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendDispatchLambda(this, null, 13));
    }
}
