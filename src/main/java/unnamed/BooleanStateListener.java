/*
 * Callback that gets a new value and whether the user caused the change.
 */
package unnamed;

public interface BooleanStateListener {
    void onStateChanged(Object value, boolean byUser);
}
