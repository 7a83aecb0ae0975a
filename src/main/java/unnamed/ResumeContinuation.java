/*
 * Continuation for a suspending PrintJob call: invokeSuspend stores the result, sets the top bit
 * of label, then re-enters owner.resume with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrintJob owner;
    public SuspendingChannel scope;

    public ResumeContinuation(final PrintJob owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
