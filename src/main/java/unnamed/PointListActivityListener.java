/*
 * Keeps a reference to a P2PRoutePointListActivity while implementing we4 and xe4. It declares no
 * methods of its own.
 */
package unnamed;

import com.miberen.mapapp.P2PRoutePointListActivity;

public final class PointListActivityListener implements we4, xe4 {
    public final P2PRoutePointListActivity activity;

    public PointListActivityListener(P2PRoutePointListActivity p2PRoutePointListActivity) {
        this.activity = p2PRoutePointListActivity;
    }
}
