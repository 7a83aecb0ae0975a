/*
 * Supplies the waypoint list activity's default ViewModelProvider.Factory, read from the activity
 * each time it is invoked.
 */
package unnamed;

import com.miberen.mapapp.lists.WaypointListActivity;

import kotlin.jvm.functions.Function0;

public final class WaypointViewModelFactory implements Function0 {
    public final WaypointListActivity activity;

    public WaypointViewModelFactory(WaypointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
