/*
 * Suspension frame that keeps local state for StateCoordinator.process between resumptions and
 * hands control back to it when resumed.
 */
package unnamed;

public final class SuspendContinuation2 extends SuspendFrame {
    public CloseableHandle stateHolder;
    public CoordinatorState currentState;
    public CoordinatorState pendingState;
    public CallbackAdapter collector;
    public Object result;
    public int label;
    public final StateCoordinator owner;

    public SuspendContinuation2(StateCoordinator owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resume value and sets the top bit of label, then calls process with this
        // frame and null for the other arguments.
        this.label |= Integer.MIN_VALUE;
        return StateCoordinator.process(owner, null, null, null, this);
    }
}
