/*
 * Wraps the route list activity as a no-argument function whose each invocation returns that
 * activity's default view-model provider factory.
 */
package unnamed;

import com.miberen.mapapp.lists.RouteListActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactoryGetter implements Function0 {
    public final RouteListActivity activity;

    public ActivityViewModelFactoryGetter(RouteListActivity routeListActivity) {
        this.activity = routeListActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
