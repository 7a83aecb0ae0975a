package unnamed;

/**
 * A continuation for a SuspendTask. Each resume stores the incoming result, sets the sign bit of
 * label, and re-enters the owner's execute with this same object, so execute can read the stored
 * result and label.
 */
public final class SuspendingContinuation extends BaseContinuation {
   public final SuspendTask owner;
   public int label;
   public Object result;
   public IntKeyedBase pendingSource;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The bit is set before execute runs, so execute sees it on entry.
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(this);
   }

   public SuspendingContinuation(SuspendTask owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }
}
