package unnamed;

/** @noinspection ALL*/
public final class BlockingJobResult extends DeferredJob implements BlockingJob {

    public BlockingJobResult(boolean active) {
        super(active);
    }

    /**
     * Returns the result when this job is complete. If this job completed with an exception,
     * that exception is thrown.
     */
    @Override
    public Object getCompleted() {
        // Pending state throws IllegalStateException. A failed state rethrows its cause unchanged,
        // even a checked exception.
        Object state = this.getState();
        if (!(state instanceof PendingState)) {
            if (state instanceof FailedState) {
                throw sneakyThrow(((FailedState) state).cause);
            } else {
                return FlowUtils.unboxState(state);
            }
        } else {
            ThrowHelpers.throwIllegalStateMessage("This job has not completed yet");
            return null;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
