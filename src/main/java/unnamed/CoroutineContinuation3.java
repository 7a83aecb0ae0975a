/*
 * Keeps the suspended state of the owner's execute call and re-enters that call when the coroutine
 * resumes.
 */
package unnamed;

public final class CoroutineContinuation3 extends ContinuationImpl {
    public final SuspendFunction owner;

    public IntKeyedBase state;

    public int savedInt;

    public int label;

    public Object result;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label, the Kotlin coroutine convention that marks this continuation
        // as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }

    public CoroutineContinuation3(final SuspendFunction owner, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
