package unnamed;

/**
 * Moving average over the last size values fed to it. Until size values have come in, the
 * average is over those seen so far.
 */
public final class SmoothingFilter {
    private final float[] values;
    private int count;
    private int next;
    private float sum;

    public SmoothingFilter(int size) {
        this.values = new float[size];
    }

    /** Adds value and gives the average of the window. */
    public float smooth(float value) {
        if (count == values.length) {
            sum -= values[next];
        } else {
            count++;
        }
        values[next] = value;
        sum += value;
        next = (next + 1) % values.length;
        return sum / count;
    }
}
