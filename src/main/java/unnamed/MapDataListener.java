package unnamed;

/**
 * Receives the items a selection dialog picked for the map, by the dialog's request code.
 */
public interface MapDataListener {
    void onDataChanged(int type, long... ids);

    default void onWayPointSelected(int requestCode, long wayPointId) {
        onDataChanged(requestCode, wayPointId);
    }
}
