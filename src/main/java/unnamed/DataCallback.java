package unnamed;

/**
 * Told by a list fragment's queryItems once the items of the shown level (kind 0: top level,
 * kind 1: a folder) are in the list: the checked items are checked again at their new positions.
 */
public final class DataCallback {
    public final WaypointFolderFragment fragment;
    public final int kind;

    public DataCallback(WaypointFolderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onDataLoaded() {
        fragment.restoreCheckedState();
    }

    public void onQueryFinished() {
        onDataLoaded();
    }
}
