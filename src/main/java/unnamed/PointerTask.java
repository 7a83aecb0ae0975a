/*
 * Runnable base that holds a changeable delay in milliseconds and an enabled flag for subclasses.
 */
package unnamed;

public abstract class PointerTask implements Runnable {
    public long delayMillis;
    public boolean enabled;

    public PointerTask(long delayMillis, boolean enabled) {
        this.delayMillis = delayMillis;
        this.enabled = enabled;
    }
}
