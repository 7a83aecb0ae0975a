package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The route type spinner of the route editor (DispatchLambda3 case 25). routeTypes and typeIds
 * come from the same filtered list, so spinner position i is entry i of both. The picked type's
 * id is kept under "lastUSedRouteType" for the next start of the editor, and the route is
 * requested again.
 */
public final class RouteSelectionListener implements AdapterView.OnItemSelectedListener {
    public final RouteEditCallback callback;
    public final List routeTypes;
    public final SharedPreferences prefs;
    public final List typeIds;

    public RouteSelectionListener(RouteEditCallback callback, List routeTypes, SharedPreferences prefs, List typeIds) {
        this.callback = callback;
        this.routeTypes = routeTypes;
        this.prefs = prefs;
        this.typeIds = typeIds;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= this.typeIds.size()) {
            return;
        }
        this.prefs.edit().putString("lastUSedRouteType", (String) this.typeIds.get(position)).apply();
        this.callback.recalculateRoute();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
