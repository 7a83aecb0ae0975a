/*
 * Keeps the saved locals and resume point of one suspended receiveSuspending call on a
 * SuspendingChannel, so the call can continue where it stopped.
 */
package unnamed;

public final class SuspendCallState extends ContinuationImpl {
    public Object element;
    public CoroutineElement iterator;
    public int label;
    public DialogUtils target;
    public CoroutineScopeState scope;
    public Object resumeResult;
    public final SuspendingChannel this$0;
    public ImageSourceResolver handle;
    public int suspendFlags;
    public CoroutineQueue queue;

    public SuspendCallState(SuspendingChannel suspendingChannel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = suspendingChannel;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.resumeResult = obj;
        // The sign bit in suspendFlags tells receiveSuspending to resume from the fields saved
        // here. That is why it is called again with null arguments and this state.
        this.suspendFlags |= Integer.MIN_VALUE;
        return SuspendingChannel.receiveSuspending(this.this$0, null, null, null, null, null, null, this);
    }
}
