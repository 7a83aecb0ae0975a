/*
 * Four coroutine bodies share one class, picked by kind, and each takes three captured objects
 * whose types depend on kind. create copies the captured objects into a fresh instance bound to
 * the given continuation, and invoke runs that copy's invokeSuspend. Kind 0 shows a route or
 * tracks on map overlays. Kind 1 names a waypoint from a reverse-geocoding lookup, kind 2 resolves
 * the map position under a touch, and any other kind loads a stored route onto the map.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.prefs.V11RouteNavigationStylePreferenceActivity;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.text.TextUtils;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SuspendTask(Object first, Object second, Object third, Continuation coroutine, int kind) {
        // Arity 2 matches the scope and continuation arguments of invoke.
        super(2, coroutine);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The casts check the captured objects against the types each body later expects.
                return new SuspendTask((Route) first, (OverlayManager) second, (long[]) third, continuation, 0);
            case 1:
                return new SuspendTask((BaseActivity) first, (WayPoint) second, (WayPointManager) third, continuation, 1);
            case 2:
                return new SuspendTask((ActionModeController) first, (MotionEvent) second, (PositionFormatter) third, continuation, 2);
            default:
                return new SuspendTask((V11RouteNavigationStylePreferenceActivity) first, (RouteDatabase) second, (MapView) third, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (kind) {
            case 0:
                // Each call builds a new instance, so one SuspendTask can be started repeatedly
                // without sharing resume state.
                return ((SuspendTask) this.create(scope, continuation)).invokeSuspend(unit);
            case 1:
                ((SuspendTask) this.create(scope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                return ((SuspendTask) this.create(scope, continuation)).invokeSuspend(unit);
            default:
                return ((SuspendTask) this.create(scope, continuation)).invokeSuspend(unit);
        }
    }


    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure; the same guard opens every
                // kind.
                ResultKt.throwOnFailure(result);
                Route route = (Route) this.first;
                OverlayManager overlayManager = (OverlayManager) this.second;
                long[] trackIds = (long[]) this.third;
                // With no route, overlay 10 is made visible and built from the given track ids,
                // and its result is returned.
                if (route == null) {
                    MapOverlay rawOverlay = overlayManager.getOverlay(10);
                    // getClass() throws NullPointerException when the overlay is missing, before
                    // the cast.
                    rawOverlay.getClass();
                    RouteBuilder trackOverlay = (RouteBuilder) rawOverlay;
                    trackOverlay.visible = true;
                    return trackOverlay.buildRoute(trackIds);
                } else {
                    // Overlay 10 is rebuilt for just this route's id, and only when it already
                    // exists.
                    if (overlayManager.hasOverlay(10)) {
                        MapOverlay overlay = overlayManager.getOverlay(10);
                        overlay.getClass();
                        ((RouteBuilder) overlay).buildRoute(new long[]{route.header.id});
                    }
                    MapOverlay overlay2 = overlayManager.getOverlay(29);
                    overlay2.getClass();
                    RouteOverlay2 routeOverlay2 = (RouteOverlay2) overlay2;
                    routeOverlay2.visible = true;
                    routeOverlay2.setRoute(route);
                    return route.bounds;
                }
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                Context baseActivity = (BaseActivity) this.first;
                // The email query parameter is built from the app's name string.
                StringBuilder sb = new StringBuilder(baseActivity.getString(R.string.app_name));
                sb.append("@app.example");
                String email = sb.toString();
                WayPoint wayPoint = (WayPoint) this.second;
                Location location = wayPoint.getLocation();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GeoCalculator geoCalculator = GeoConstants.calculator;
                // Latitude and longitude are formatted with GeoConstants.format and joined into a
                // reverse-lookup query.
                String url = "https://nominatim.openstreetmap.org/reverse?format=json&lat=" + GeoConstants.format(latitude) + "&lon=" + GeoConstants.format(longitude) + "&zoom=18&addressdetails=1&email=" + email;
                try {
                    String httpContent = new HttpClient().fetch(url).body;
                    // A missing body leaves the waypoint unchanged, apart from the default-name
                    // step below.
                    if (httpContent != null) {
                        JSONObject response = new JSONObject(httpContent);
                        JSONObject jSONObject = response.getJSONObject("address");
                        String string = null;
                        if (jSONObject.has("road")) {
                            string = jSONObject.getString("road");
                        }
                        JSONObject jSONObject2 = response.getJSONObject("address");
                        // The description is set to the first key present among suburb,
                        // city_district and county, and is assigned whatever that lookup returns.
                        String firstAvailable = AddressUtils.firstString(jSONObject2, "suburb", "city_district", "county");
                        // The name is only replaced when a road was found, so any existing name is
                        // kept otherwise.
                        if (string != null) {
                            wayPoint.name = string;
                        }
                        wayPoint.description = firstAvailable;
                    }
                } catch (JSONException e) {
                    int tag = Constants.TAG;
                }
                // A waypoint still without a name, after failed parsing or a missing road, gets
                // the manager's default name.
                if (TextUtils.isEmpty(wayPoint.name)) {
                    wayPoint.name = ((WayPointManager) this.third).defaultName("");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                AGeoPoint aGeoPoint = new AGeoPoint();
                ActionModeController controller = (ActionModeController) this.first;
                ScreenTileMapView2 screenTileMapView2 = controller.mapView;
                MotionEvent motionEvent = (MotionEvent) this.second;
                float x = motionEvent.getX();
                // Converts the touch position in screen pixels into a geographic point written
                // into aGeoPoint.
                screenTileMapView2.screenToGeoPoint(x, motionEvent.getY(), aGeoPoint);
                PositionFormatter positionFormatter = (PositionFormatter) this.third;
                // Longitude is passed before latitude here.
                String url = positionFormatter.formatPosition(aGeoPoint.longitude, aGeoPoint.latitude);
                int tag = Constants.TAG;
                String httpContent = new HttpClient().fetch(url).body;
                // Returns null when the response has no body; otherwise the formatter turns the
                // body into a result using the app context.
                return httpContent != null ? positionFormatter.resolve(controller.appContext, httpContent) : null;
            }
            default: {
                ResultKt.throwOnFailure(result);
                V11RouteNavigationStylePreferenceActivity activity = (V11RouteNavigationStylePreferenceActivity) this.first;
                long routeId = activity.getRouteId();
                RouteDatabase routeDatabase = (RouteDatabase) this.second;
                GpsTrackPoint rte;
                // -1 means no route id was given.
                if (routeId != -1L) {
                    rte = routeDatabase.getRoute(routeId);
                } else {
                    // Falls back to the newest item of type 0.
                    rte = (GpsTrackPoint) CollectionsKt.firstOrNull(routeDatabase.queryRoutes("itemType =?", new String[]{"0"}, "_id DESC", "1"));
                }
                // Stays null when no route is found, so the caller gets null instead of bounds.
                Object result2 = null;
                if (rte != null) {
                    Route route2 = ServiceLocator.toRoute(activity, rte, false);
                    RouteOverlay2 routeOverlay3 = activity.getRouteOverlay();
                    // Without a route overlay the map is left unchanged, but the bounds are still
                    // returned.
                    if (routeOverlay3 != null) {
                        MapView mapView = (MapView) this.third;
                        routeOverlay3.setRoute(route2);
                        mapView.addOverlay(routeOverlay3);
                    }
                    result2 = route2.bounds;
                }
                return result2;
            }
        }
    }
}
