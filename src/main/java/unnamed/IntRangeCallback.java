/*
 * Abstract receiver of start and end ints, carrying a public enabled flag.
 */
package unnamed;

public abstract class IntRangeCallback {
    public boolean enabled;

    public IntRangeCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void onRangeChanged(int start, int end);

    public IntRangeCallback() {
    }
}
