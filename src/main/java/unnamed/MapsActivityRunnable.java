package unnamed;

import com.miberen.mapapp.GermanyMapsActivity;

/**
 * Work the map screen runs once a pending action is done: kind 0 restores the map controls, kind
 * 1 redraws the map.
 */
public final class MapsActivityRunnable implements Runnable {
    public final GermanyMapsActivity activity;
    public final int kind;

    public MapsActivityRunnable(GermanyMapsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.updateMapControls();
        } else {
            activity.getMapView().postInvalidate();
        }
    }
}
