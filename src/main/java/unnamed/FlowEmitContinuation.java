package unnamed;

public final class FlowEmitContinuation extends gf0 {
    public final FlowAdapter collector;
    public Object result;
    public int savedValue;
    public Object value;

    @Override
    public final Object invokeSuspend(final Object result) {
        // This stores the resumed value and sets the top bit of savedValue, then calls emit again
        // with this same object.
        this.result = result;
        this.savedValue |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

    public FlowEmitContinuation(final FlowAdapter collector, final ff0 continuation) {
        super(continuation);
        this.collector = collector;
    }
}
