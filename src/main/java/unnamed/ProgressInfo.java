package unnamed;

/**
 * A step of a long drawing or download shown in a progress bar: progress of max, the text under
 * the bar and whether the work has finished.
 */
public final class ProgressInfo {
    public final int progress;
    public final int max;
    public final String message;
    public final boolean finished;

    public ProgressInfo(int progress, int max, String message, boolean finished) {
        this.progress = progress;
        this.max = max;
        this.message = message;
        this.finished = finished;
    }
}
