package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class FutureDisposable implements Disposable {
   public final ScheduledFuture future;

   public FutureDisposable(ScheduledFuture future) {
      this.future = future;
   }

   @Override
   public final void dispose() {
      // Passing false lets a run that is already in progress finish. Only pending runs are
      // prevented.
      this.future.cancel(false);
   }

   @Override
   public final String toString() {
      return "DisposableFutureHandle[" + this.future + ']';
   }
}
