/*
 * Coordinates the map screen's pop-up UI on top of the host activity. It opens and closes bottom
 * sheets and overlay fragments through the activity's support FragmentManager, finding them by
 * fixed tags such as "bottom_sheet_frag". Each show*Sheet method builds a fragment with an
 * arguments Bundle and passes it to showBottomSheet. That method either returns the sheet already
 * shown, when it has the same class, or replaces whatever sheet holds the tag; only on the reuse
 * path does the caller bind fresh data into the returned sheet. onDataChanged looks up way points
 * by id and hands the first one to whichever of the route planner or location picker is active.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ActionModeController implements MapDataListener {
    public ActionMode routeActionMode;
    public ActionMode.Callback pointSelector;
    public final Context appContext;
    public final BaseMapActivity activity;
    public ActionMode waypointActionMode;
    public CompareMapsActionCallback trackRecorder;
    public ActionMode searchActionMode;
    public RouteEditCallback routePlanner;
    public final ScreenTileMapView2 mapView;
    public MeasureActionCallback locationPicker;
    public ActionMode navSupsActionMode;
    public NavSupportFragment navSupsFragment;
    /**
     * Cleared by dismissBottomSheet just before the sheet is refreshed and the map redrawn.
     */
    public WayPoint selectedWayPoint;
    public final Vibrator vibrator;
    public long lastVibrationTime = -1;
    public long lastVibrationEnd = -1;
    /**
     * Read once from the "mrkr.lng_clck" preference at construction, defaulting to false, so later
     * preference changes do not reach an existing controller.
     */
    public boolean longClickVibrate = false;
    public WayPoint lastWayPoint;

    /**
     * System services and preferences come from the application context, not the activity; the map
     * view reference is taken from the activity once and never refreshed.
     */
    public ActionModeController(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
        Context context = baseMapActivity.getApplicationContext();
        this.appContext = context;
        this.mapView = baseMapActivity.getMapView();
        // From API level S the vibrator is the VibratorManager's default vibrator; older releases
        // cast the "vibrator" system service directly. Both paths assume the service is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Object systemService = context.getSystemService("vibrator_manager");
            this.vibrator = ((VibratorManager) systemService).getDefaultVibrator();
        } else {
            Object systemService2 = context.getSystemService("vibrator");
            this.vibrator = (Vibrator) systemService2;
        }
        this.longClickVibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("mrkr.lng_clck", false);
        this.lastVibrationTime = -1L;
        this.lastVibrationEnd = -1L;
    }

    /**
     * Does nothing unless isNetworkAvailable passes. Otherwise the steps run in order: stop all
     * tracking if the state has bit 4096 set, let the binder process its flags, close any bottom
     * sheet, then add the route-calculation fragment over R.id.mainlayout. The fragment is added
     * under "frag_calc_route_on_map", the tag dismissRouteCalc looks for, with both points and
     * fetchStartName=true as arguments.
     */
    public static final void showRouteCalc(ActionModeController actionModeController, AGeoPoint startPoint, AGeoPoint endPoint) {
        BaseMapActivity baseMapActivity = actionModeController.activity;
        if (actionModeController.isNetworkAvailable()) {
            TrackingBinder trackingBinder = baseMapActivity.trackingBinder;
            // With no binder the state counts as 0, so stopAll only runs on a bound binder whose
            // state has bit 4096 set.
            if (((trackingBinder != null ? trackingBinder.service.getState() : 0) & 4096) > 0 && trackingBinder != null) {
                trackingBinder.stopAll();
            }
            if (trackingBinder != null) {
                trackingBinder.processFlags();
            }
            actionModeController.dismissBottomSheet();
            FragmentManager supportFragmentManager = baseMapActivity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            CalcRouteOnMapFragment calcRouteOnMapFragment = new CalcRouteOnMapFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("startPoint", startPoint);
            bundle.putParcelable("endPoint", endPoint);
            bundle.putBoolean("fetchStartName", true);
            calcRouteOnMapFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().add(R.id.mainlayout, calcRouteOnMapFragment, "frag_calc_route_on_map").commit();
        }
    }

    /**
     * Returns false when no tracking binder is bound, when the service state has bit 512 or bit
     * 1024 set (mask 1536), or when no route provider info resolves. A provider whose isLocal() is
     * true passes with no connectivity check. Any other provider needs an active network that uses
     * Wi-Fi, cellular, Ethernet, VPN or LoWPAN transport.
     */
    public final boolean isNetworkAvailable() {
        TrackingBinder trackingBinder = this.activity.trackingBinder;
        if (trackingBinder == null || (trackingBinder.service.getState() & 1536) > 0) {
            return false;
        }
        Context context = this.appContext;
        RouteProviderInfo providerInfo = KmlWriter.resolveProviderInfo(context);
        if (providerInfo == null) {
            return false;
        }
        if (!providerInfo.isLocal()) {
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            // A null capabilities object, as when no network is active, counts as unavailable.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null || (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false only when no route-calculation fragment is present. Otherwise it takes the
     * first step that applies: hide the fragment's instructions, or pop its nested
     * "frag_spec_loc_by_name" fragment, or remove the fragment itself. It returns true in all
     * three cases.
     */
    public final boolean dismissRouteCalc() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        supportFragmentManager.getClass();
        Fragment fragment = supportFragmentManager.findFragmentByTag("frag_calc_route_on_map");
        if (fragment == null) {
            return false;
        }
        CalcRouteOnMapFragment calcRouteOnMapFragment = (CalcRouteOnMapFragment) fragment;
        if (!calcRouteOnMapFragment.hideInstructions() && !calcRouteOnMapFragment.popFragmentByTag("frag_spec_loc_by_name")) {
            PathBuilderHelpers.removeFragment(supportFragmentManager, fragment);
        }
        return true;
    }

    /**
     * Detaches the fragment's content view from its container before the remove transaction is
     * committed. Does nothing when no fragment is under "frag_nav_sups_on_map".
     */
    public final void removeNavSups() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        supportFragmentManager.getClass();
        Fragment fragment = supportFragmentManager.findFragmentByTag("frag_nav_sups_on_map");
        if (fragment != null) {
            NavSupportFragment navSupportFragment = (NavSupportFragment) fragment;
            ViewGroup viewGroup = navSupportFragment.containerView;
            if (viewGroup != null) {
                viewGroup.removeView(navSupportFragment.contentView);
            }
            supportFragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * True only while a route planner exists and its active flag is set; onDataChanged uses the
     * same test before feeding it points.
     */
    public final boolean isRouteReady() {
        RouteEditCallback routeEditCallback = this.routePlanner;
        return routeEditCallback != null && routeEditCallback.active;
    }

    public final boolean isLocationPickerActive() {
        MeasureActionCallback measureActionCallback = this.locationPicker;
        return measureActionCallback != null && measureActionCallback.actionModeActive;
    }

    /**
     * Returns the point of the first visible entry in the overlay's iteration order whose icon,
     * drawn at the screen position held by screenHolder, contains the touch coordinates. Returns
     * null when there is no overlay manager, no overlay, the overlay is hidden, or nothing is hit.
     */
    public final WayPoint findWayPointAt(MotionEvent motionEvent) {
        OverlayManager overlayManager = this.activity.getOverlayManager();
        if (overlayManager != null) {
            WayPointOverlay wayPointOverlay = overlayManager.wayPointOverlay;
            if (wayPointOverlay != null && wayPointOverlay.visible) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                Iterator it = wayPointOverlay.entries.iterator();
                while (it.hasNext()) {
                    WayPointEntry wayPointEntry = (WayPointEntry) it.next();
                    if (wayPointEntry.visible && wayPointOverlay.hitTest(wayPointEntry.icon, (ScreenPoint) wayPointEntry.screenHolder.getValue(), x, y)) {
                        return wayPointEntry.point;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The sheet fragment stays attached: this clears the selected way point, asks the sheet to
     * refresh and schedules a map redraw with postInvalidate. Returns false when the tag holds no
     * BottomSheetFragment.
     */
    public final boolean dismissBottomSheet() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        supportFragmentManager.getClass();
        Fragment fragment = supportFragmentManager.findFragmentByTag("bottom_sheet_frag");
        if (fragment == null || !(fragment instanceof BottomSheetFragment)) {
            return false;
        }
        this.selectedWayPoint = null;
        ((BottomSheetFragment) fragment).refreshSheet();
        this.mapView.postInvalidate();
        return true;
    }

    /**
     * Only types 24 and 2318 are acted on; any other type returns at once. Type 24 feeds the route
     * planner and 2318 the location picker, each only while that callback is active. Only the
     * first way point resolved from ids is used, and a null or empty lookup does nothing.
     */
    @Override
    public void onDataChanged(int type, long... ids) {
        Context context = this.appContext;
        if (type != 24) {
            if (type != 2318) {
                return;
            }
            MeasureActionCallback measureActionCallback = this.locationPicker;
            if (measureActionCallback == null || !measureActionCallback.actionModeActive) {
                return;
            }
            WayPointManager wayPointManager = WayPointManager.getInstance(context);
            ArrayList wayPoints = wayPointManager.getWayPointsByIds(ids);
            if (wayPoints == null || wayPoints.isEmpty()) {
                return;
            }
            WayPoint wayPoint = (WayPoint) CollectionsKt.first(wayPoints);
            measureActionCallback.addPoint(wayPoint.getPoint(), true);
            return;
        }
        RouteEditCallback routeEditCallback = this.routePlanner;
        if (routeEditCallback == null || !routeEditCallback.active) {
            return;
        }
        WayPointManager wayPointManager2 = WayPointManager.getInstance(context);
        ArrayList wayPoints2 = wayPointManager2.getWayPointsByIds(ids);
        if (wayPoints2 == null || wayPoints2.isEmpty()) {
            return;
        }
        WayPoint wayPoint2 = (WayPoint) CollectionsKt.first(wayPoints2);
        AGeoPoint point = wayPoint2.getPoint();
        // The way point's name goes with the point as its "label" extra; the location-picker
        // branch passes the bare point.
        point.putExtra("label", wayPoint2.name);
        routeEditCallback.addPoint(point, true);
    }

    /**
     * Returns the sheet already under "bottom_sheet_frag" only when its class is exactly the
     * argument's class. A subclass does not match. On that path the argument fragment and its
     * Bundle are discarded, so the caller must bind new data into the returned sheet. In every
     * other case the new fragment is committed and null is returned, and the new sheet gets its
     * data from its arguments. Any exception also yields null.
     */
    public final BottomSheetFragment showBottomSheet(BottomSheetFragment bottomSheetFragment) {
        try {
            BaseMapActivity baseMapActivity = this.activity;
            FragmentManager supportFragmentManager = baseMapActivity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment fragment = supportFragmentManager.findFragmentByTag("bottom_sheet_frag");
            if (fragment != null) {
                if (fragment.getClass().equals(bottomSheetFragment.getClass())) {
                    return (BottomSheetFragment) fragment;
                }
                // For a sheet of another class, the layout is reset and the old sheet's
                // onSheetShown hook runs. The old fragment is then removed and the new one added
                // in the same transaction.
                baseMapActivity.resetSheetLayout();
                if (fragment instanceof BottomSheetFragment) {
                    ((BottomSheetFragment) fragment).onSheetShown();
                }
                transaction.remove(fragment);
                transaction.add(R.id.bottom_sheet_root, bottomSheetFragment, "bottom_sheet_frag").commit();
                return null;
            }
            baseMapActivity.resetSheetLayout();
            transaction.add(R.id.bottom_sheet_root, bottomSheetFragment, "bottom_sheet_frag").commit();
            return null;
        } catch (Exception e) {
            int logLevel = AppLog.level;
            return null;
        }
    }

    public final void showWayPointSheet(AGeoPoint point) {
        MapMenuFragment mapMenuFragment = new MapMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gp", point);
        mapMenuFragment.setArguments(bundle);
        // bindPoint runs only when an existing MapMenuFragment is reused; a newly added sheet
        // reads the point from its "gp" argument.
        BottomSheetFragment shownSheet = showBottomSheet(mapMenuFragment);
        if (shownSheet == null || !(shownSheet instanceof MapMenuFragment)) {
            return;
        }
        MapMenuFragment mapMenuFragment2 = (MapMenuFragment) shownSheet;
        mapMenuFragment2.bindPoint(point, this.appContext);
    }

    public final void showRouteSheet(long routeId) {
        RouteDetailsFragment2 routeDetailsFragment2 = new RouteDetailsFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("routeId", routeId);
        routeDetailsFragment2.setArguments(bundle);
        // loadRoute runs only on the reuse path; a new sheet gets the id from its "routeId"
        // argument.
        BottomSheetFragment shownSheet = showBottomSheet(routeDetailsFragment2);
        if (shownSheet == null || !(shownSheet instanceof RouteDetailsFragment2)) {
            return;
        }
        ((RouteDetailsFragment2) shownSheet).loadRoute(this.appContext, routeId);
    }

    /**
     * Always centres the map on the result first. Then, if the show_search_results_on_map resource
     * is true and the current sheet is a results list, it selects the holder whose result equals
     * the argument. In that case it returns even when nothing matches or the sheet has no view, so
     * no single-result sheet opens. In every other case a SearchResultSheet is shown.
     */
    public final void showSearchResult(SearchResult searchResult) {
        this.mapView.moveTo(searchResult.getLatitude(), searchResult.getLongitude(), true);
        BaseMapActivity baseMapActivity = this.activity;
        if (baseMapActivity.getResources().getBoolean(R.bool.show_search_results_on_map)) {
            FragmentManager supportFragmentManager = baseMapActivity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            Fragment fragment = supportFragmentManager.findFragmentByTag("bottom_sheet_frag");
            if (fragment instanceof SearchResultsBottomSheetFragment) {
                SearchResultsBottomSheetFragment searchResultsBottomSheetFragment = (SearchResultsBottomSheetFragment) fragment;
                Iterator it = ((Iterable) searchResultsBottomSheetFragment.getViewModel().items.getValue()).iterator();
                Object match = null;
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual(((SearchResultHolder) next).result, searchResult)) {
                            match = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                SearchResultHolder searchResultHolder = (SearchResultHolder) match;
                if (searchResultHolder != null) {
                    View view = searchResultsBottomSheetFragment.getView();
                    if (view != null) {
                        // Posting to the sheet's view runs the selection later on the UI thread
                        // instead of inline.
                        view.post(new ShowSelectedResultRunnable(searchResultsBottomSheetFragment, searchResultHolder, 1));
                        return;
                    }
                    return;
                }
                return;
            }
        }
        SearchResultSheet searchResultSheet = new SearchResultSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("searchResult", searchResult);
        searchResultSheet.setArguments(bundle);
        // bindResult runs only on the reuse path; a new sheet gets the result from its
        // "searchResult" argument.
        BottomSheetFragment shownSheet = showBottomSheet(searchResultSheet);
        if (shownSheet == null || !(shownSheet instanceof SearchResultSheet)) {
            return;
        }
        ((SearchResultSheet) shownSheet).bindResult(this.appContext, searchResult);
    }

    public final void showTrackSheet(long trackId) {
        TrackSheetFragment trackSheetFragment = new TrackSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("trackId", trackId);
        trackSheetFragment.setArguments(bundle);
        // loadTrack runs only on the reuse path; a new sheet gets the id from its "trackId"
        // argument.
        BottomSheetFragment shownSheet = showBottomSheet(trackSheetFragment);
        if (shownSheet == null || !(shownSheet instanceof TrackSheetFragment)) {
            return;
        }
        ((TrackSheetFragment) shownSheet).loadTrack(this.appContext, trackId);
    }

    public final void showFeatureSheet(long featureId) {
        WaypointSheet waypointSheet = new WaypointSheet();
        Bundle bundle = new Bundle();
        bundle.putLong("featureId", featureId);
        waypointSheet.setArguments(bundle);
        // showWayPoint runs only on the reuse path; a new sheet gets the id from its "featureId"
        // argument.
        BottomSheetFragment shownSheet = showBottomSheet(waypointSheet);
        if (shownSheet == null || !(shownSheet instanceof WaypointSheet)) {
            return;
        }
        ((WaypointSheet) shownSheet).showWayPoint(this.appContext, featureId);
    }
}
