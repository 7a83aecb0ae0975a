package unnamed;

public final class SuspendRestartState extends gf0 {
    public int label;
    public Object result;

    public SuspendRestartState(ff0 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before the same object re-enters uw.c.
        this.label |= Integer.MIN_VALUE;
        return uw.c(null, this);
    }
}
