/*
 * Continuation for StateMachine.execute that holds a dispatch target, the last result and a label.
 * Resuming stores the result, sets the label's sign bit and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
   public ScopedCallbackSource dispatchTarget;
   public Object resultValue;
   public int label;
   public final StateMachine owner;

   public SuspendContinuation3(StateMachine owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.resultValue = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}
