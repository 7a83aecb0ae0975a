/*
 * Passes its int argument unchanged to the SelectionRunnable constructor and adds nothing else.
 */
package unnamed;

public final class IntKeyedBase extends SelectionRunnable {
    public IntKeyedBase(int i) {
        super(i);
    }
}
