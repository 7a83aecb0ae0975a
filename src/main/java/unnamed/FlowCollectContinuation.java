package unnamed;

public final class FlowCollectContinuation extends gf0 {


    public Object result;
    public int label;
    public final CollectingFlow collector;
    public Object savedState;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the continuation as resumed
        label |= Integer.MIN_VALUE;
        return collector.collect(null, this);
    }

    public FlowCollectContinuation(CollectingFlow collector, ff0 completion) {
        super(completion);
        this.collector = collector;
    }
}
