/*
 * Callback that receives the tracking binder connection on each update.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(TrackingBinder connection);
}
