/*
 * A dispatcher base with a lazily created FIFO task queue and a packed counter in controlState.
 * enqueue adds tasks at the tail, and runOneQueuedTask runs at most one from the head per call.
 * incrementState and releaseWorker raise and lower the counter in matching steps. After a
 * non-unconfined increment has set shutdownRequested, a release that leaves the counter at zero or
 * below calls shutdown.
 */
package unnamed;

public abstract class DispatchedTaskQueue extends TaskDispatcher {
   public static final int STATE_IDLE = 0;
   public boolean shutdownRequested;
   public TaskDeque queue;
   public long controlState;


   public abstract long nextTaskDelay();

   public abstract void shutdown();

   /**
    * Returns false when no queue exists yet or it is empty, so a caller can loop until it gets
    * false.
    */
   public final boolean runOneQueuedTask() {
      boolean ran = false;
      TaskDeque queue = this.queue;
      QueuedTask task;
      if(queue != null) {
         if(queue.isEmpty()) {
            task = null;
         } else {
            task = (QueuedTask)queue.removeFirst();
         }

         if(task != null) {
            task.run();
            ran = true;
         }
      }

      return ran;
   }

   @Override
   public final TaskDispatcher limitedParallelism(int parallelism, String name) {
      ParallelismChecks.checkParallelism(parallelism);
      // Parallelism is checked first. With a name the result wraps this dispatcher in a
      // LabeledDispatcher, and without one it is this dispatcher itself.
      return (TaskDispatcher)(name != null?new LabeledDispatcher((TaskDispatcher)this, name):this);
   }

   public final void releaseWorker(boolean unconfined) {
      long state = this.controlState;
      // Unconfined counts use steps of 2^32 (4294967296), so they sit in the upper 32 bits and the
      // others in the lower bits. For example, releasing an unconfined worker from state
      // 4294967297 leaves 1.
      this.controlState = unconfined?state - 4294967296L:state - 1L;
      if(this.controlState <= 0L && this.shutdownRequested) {
         this.shutdown();
      }

   }

   public final void enqueue(QueuedTask task) {
      TaskDeque current = this.queue;
      TaskDeque queue = current;
      if(current == null) {
         queue = new TaskDeque();
         this.queue = queue;
      }

      queue.addLast(task);
   }

   public final void incrementState(boolean unconfined) {
      long state = this.controlState;
      this.controlState = unconfined?state + 4294967296L:state + 1L;
      if(!unconfined) {
         this.shutdownRequested = true;
      }

   }
}
