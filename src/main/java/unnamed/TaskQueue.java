/*
 * Declares a request queue: building a request from a context and tile request, scheduling by
 * start, interval and count, pausing, and starting, stopping or shutting down.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;

public interface TaskQueue {
   void cancelAll();

   CachedBitmap createRequest(Context ctx, TileRequest req);

   Collection getPendingRequests();

   int getPendingRequestsCount();

   boolean isRunning();

   void schedule(long start, long interval, int count);

   void setPaused(boolean paused);

   void shutdown();

   void start();

   void stop();
}
