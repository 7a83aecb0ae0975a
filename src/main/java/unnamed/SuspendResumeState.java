/*
 * Continuation frame for CacheLoader.load, keeping the resumed result, the state label and two
 * CacheRef values across suspension. On resume it stores the result, sets label's sign bit so load
 * can tell a resumption from a fresh call, and calls load again with this frame.
 */
package unnamed;

public final class SuspendResumeState extends ContinuationImpl {

    public Object result;

    public int label;

    public CacheRef firstRef;

    public CacheRef secondRef;

    public final CacheLoader owner;

    public SuspendResumeState(CacheLoader cacheLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cacheLoader;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
