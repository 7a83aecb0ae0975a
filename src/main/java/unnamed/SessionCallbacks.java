/*
 * Declares three no-argument void callbacks that every implementer must provide.
 */
package unnamed;

public interface SessionCallbacks {
    void onStart();
    void onStop();
    void onCancel();
}
