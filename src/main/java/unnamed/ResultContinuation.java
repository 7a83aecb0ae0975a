/*
 * Suspend state for ParallelLoadFlow.apply. Its fields keep locals across suspension, and on
 * resumption it stores the result and re-enters apply with itself.
 */
package unnamed;

import java.util.List;

public final class ResultContinuation extends SuspendContinuation {

    public final ParallelLoadFlow owner;

    public ResultContinuation(ParallelLoadFlow parallelLoadFlow, SuspendContinuation completion) {
        super(completion);
        this.owner = parallelLoadFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering apply, and the lower bits are left
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.apply(null, this);
    }

    public int count;
    public List  list;
    public List  list2;
    public Object arg;
    public Object arg2;
    public Object result;
    public int label;
    public int index;
    public StateHolder stateHolder;
}
