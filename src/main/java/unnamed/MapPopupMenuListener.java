/*
 * Handles item clicks for two popup menus, chosen by variant. Variant zero treats the fragment as
 * a MapMenuFragment and acts on its selected location; any other variant treats it as a
 * CalcRouteOnMapFragment and acts on its view model's selected route. Item ids are matched as
 * plain numbers, so they must agree with the ids used when the items were added. Every matched id
 * returns true and consumes the click, even when a required value is null and nothing happens.
 * Unmatched ids return false.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.prefs.NavigationPreferenceActivity;
import com.miberen.mapapp.prefs.V11MapMarkerPreferenceActivity;
import kotlin.text.StringsKt;

public final class MapPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    // Selects which fragment's menu this instance handles.
    public final int variant;
    /**
     * Used for the location share and open helpers, the route database and the route-saved toast;
     * the clipboard branch uses the fragment's own context instead.
     */
    public final Context context;
    /**
     * Cast to a concrete fragment type according to the variant, so a fragment of the wrong type
     * throws ClassCastException on the first click.
     */
    public final Fragment fragment;

    public MapPopupMenuListener(Fragment fragment, Context context, int i) {
        this.variant = i;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.variant;
        Context context = this.context;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                MapMenuFragment mapMenuFragment = (MapMenuFragment) fragment;
                switch (menuItem.getItemId()) {
                    // Opening marker preferences is the only location-menu action that does not
                    // need a selected location.
                    case 1:
                        mapMenuFragment.startActivity(new Intent(mapMenuFragment.getActivity(), (Class<?>) V11MapMarkerPreferenceActivity.class));
                        return true;
                    case 2:
                        // Ids 2 to 5 all read the selected location; when it is null the click is
                        // still consumed with no action taken.
                        DistanceInfo distanceInfo = mapMenuFragment.location;
                        if (distanceInfo != null) {
                            MapPointIntents.shareCoordinates(distanceInfo, context);
                            return true;
                        }
                        return true;
                    case 3:
                        DistanceInfo distanceInfo2 = mapMenuFragment.location;
                        if (distanceInfo2 != null) {
                            MapPointIntents.showInOtherApps(distanceInfo2, context);
                            return true;
                        }
                        return true;
                    case 4:
                        DistanceInfo distanceInfo3 = mapMenuFragment.location;
                        if (distanceInfo3 != null) {
                            MapPointIntents.navigateWithGoogleMaps(distanceInfo3, context);
                            return true;
                        }
                        return true;
                    case 5:
                        DistanceInfo distanceInfo4 = mapMenuFragment.location;
                        if (distanceInfo4 != null) {
                            // The coordinates are copied into an AGeoPoint so they can be stored
                            // in the route fragment's Bundle as a Parcelable start point.
                            AGeoPoint aGeoPoint = new AGeoPoint(distanceInfo4.latitude(), distanceInfo4.longitude());
                            FragmentActivity activity = mapMenuFragment.getActivity();
                            // The activity must be non-null and a BaseMapActivity, otherwise this
                            // check or the cast below throws.
                            activity.getClass();
                            ActionModeController mapSheetController = ((BaseMapActivity) activity).actionModeHelper;
                            // Without a helper, or without network, no route fragment is opened,
                            // but the menu is still closed below.
                            if (mapSheetController != null) {
                                BaseMapActivity baseMapActivity = mapSheetController.activity;
                                if (mapSheetController.isNetworkAvailable()) {
                                    TrackingBinder trackingBinder = baseMapActivity.trackingBinder;
                                    // A missing binder counts as state 0. Only when bit 0x1000 of
                                    // the tracking service state is set is everything stopped
                                    // before processFlags runs.
                                    if (((trackingBinder != null ? trackingBinder.service.getState() : 0) & 0x1000) > 0 && trackingBinder != null) {
                                        trackingBinder.stopAll();
                                    }
                                    if (trackingBinder != null) {
                                        trackingBinder.processFlags();
                                    }
                                    // The current bottom sheet is dismissed first, then the route
                                    // fragment is added to the main layout under its tag.
                                    mapSheetController.dismissBottomSheet();
                                    FragmentManager supportFragmentManager = baseMapActivity.getSupportFragmentManager();
                                    supportFragmentManager.getClass();
                                    CalcRouteOnMapFragment calcRouteOnMapFragment = new CalcRouteOnMapFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("startPoint", aGeoPoint);
                                    bundle.putBoolean("fetchStartName", false);
                                    calcRouteOnMapFragment.setArguments(bundle);
                                    // commit is asynchronous, so the fragment is attached later on
                                    // the main thread, not before close runs.
                                    supportFragmentManager.beginTransaction()
                                            .add(R.id.mainlayout, calcRouteOnMapFragment, "frag_calc_route_on_map").commit();
                                }
                            }
                            // Runs whether or not the route fragment was opened, so the menu
                            // always closes once a location exists.
                            mapMenuFragment.close();
                            return true;
                        }
                        return true;
                    case 6:
                        // Id 6 copies layer test entries for the base layer, and the overlay if
                        // present, to the clipboard. It returns true silently when the context,
                        // base layer or location is missing.
                        Context context2 = mapMenuFragment.getContext();
                        if (context2 != null) {
                            FragmentActivity activity2 = mapMenuFragment.getActivity();
                            activity2.getClass();
                            ScreenTileMapView2 mapView = ((BaseMapActivity) activity2).getMapView();
                            TiledMapLayer tiledLayer = mapView.getTiledMapLayer();
                            if (tiledLayer != null) {
                                Object systemService = context2.getSystemService("clipboard");
                                systemService.getClass();
                                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                                // Layers that are not AtlasLayer instances yield an empty id
                                // attribute.
                                String layerAtlId = tiledLayer instanceof AtlasLayer ? ((AtlasLayer) tiledLayer).getAtlId() : "";
                                DistanceInfo distanceInfo5 = mapMenuFragment.location;
                                if (distanceInfo5 != null) {
                                    StringBuilder sb = new StringBuilder();
                                    // trimIndent drops the blank first and last lines and the
                                    // shared indent. For example, min zoom 5 and max zoom 17 give
                                    // a test line with zoom="5-17" indented two spaces inside the
                                    // layertest element.
                                    StringBuilder sb2 = new StringBuilder("\n            <layertest id=\"");
                                    sb2.append(layerAtlId);
                                    sb2.append("\">\n              <test type=\"location\" lat=\"");
                                    sb2.append(distanceInfo5.latitude());
                                    sb2.append("\" lon=\"");
                                    sb2.append(distanceInfo5.longitude());
                                    sb2.append("\" zoom=\"");
                                    sb2.append(tiledLayer.getMinZoomLevel());
                                    sb2.append('-');
                                    sb2.append(tiledLayer.getMaxZoomLevel());
                                    sb2.append("\"/>\n            </layertest>\n            ");
                                    sb.append(StringsKt.trimIndent(sb2.toString()));
                                    // When an overlay exists, a second block in the same format
                                    // follows after a newline, using the same location but the
                                    // overlay's own zoom range.
                                    TiledMapLayer tiledOverlay = mapView.getTiledOverlay();
                                    if (tiledOverlay != null) {
                                        sb.append("\n");
                                        String overlayAtlId = tiledOverlay instanceof AtlasLayer ? ((AtlasLayer) tiledOverlay).getAtlId() : "";
                                        StringBuilder sb3 = new StringBuilder("\n            <layertest id=\"");
                                        sb3.append(overlayAtlId);
                                        sb3.append("\">\n              <test type=\"location\" lat=\"");
                                        sb3.append(distanceInfo5.latitude());
                                        sb3.append("\" lon=\"");
                                        sb3.append(distanceInfo5.longitude());
                                        sb3.append("\" zoom=\"");
                                        sb3.append(tiledOverlay.getMinZoomLevel());
                                        sb3.append('-');
                                        sb3.append(tiledOverlay.getMaxZoomLevel());
                                        sb3.append("\"/>\n            </layertest>\n            ");
                                        sb.append(StringsKt.trimIndent(sb3.toString()));
                                    }
                                    // Replaces the whole primary clip with the built text.
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", sb.toString()));
                                    Toast.makeText(mapMenuFragment.getContext(), "'Copied to clipboard.", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                                return true;
                            }
                            return true;
                        }
                        return true;
                    default:
                        return false;
                }
            default:
                CalcRouteOnMapFragment calcRouteOnMapFragment2 = (CalcRouteOnMapFragment) fragment;
                int itemId = menuItem.getItemId();
                if (itemId != 1) {
                    if (itemId != 2) {
                        // Only ids 1, 2 and 10 are handled; any other id returns false.
                        if (itemId != 10) {
                            return false;
                        }
                        RouteProviderInfo routeProviderInfo = calcRouteOnMapFragment2.getViewModel().provider;
                        // The info dialog is shown only when a route provider is known; otherwise
                        // the click is consumed with no effect.
                        if (routeProviderInfo != null) {
                            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                            Bundle bundle2 = new Bundle();
                            RouteAlternative value = (RouteAlternative) calcRouteOnMapFragment2.getViewModel().selectedRoute.getValue();
                            GpsTrackPoint routeItem;
                            String providerName;
                            // providerName stays null when no route is selected or the selected
                            // route has no track, and is passed to buildMessage as null.
                            if (value != null && (routeItem = value.track) != null) {
                                providerName = routeItem.source;
                            } else {
                                providerName = null;
                            }
                            bundle2.putString("msg", ActivityLauncher.buildMessage("Provider: ", providerName, "\nRouteProvider ID: ", routeProviderInfo.id, "\n"));
                            bundle2.putBoolean("bt.neg.visible", false);
                            alertDialogFragment.setArguments(bundle2);
                            DialogUtils.showDialog(calcRouteOnMapFragment2.getActivity(), alertDialogFragment, "dialog");
                        }
                    } else {
                        // Id 2 opens the navigation preferences screen.
                        calcRouteOnMapFragment2.startActivity(new Intent(calcRouteOnMapFragment2.getActivity(), (Class<?>) NavigationPreferenceActivity.class));
                    }
                } else {
                    // Id 1 saves the selected route. Nothing is saved and no toast is shown when
                    // no route is selected, but the click still counts as handled.
                    RouteDatabase routeManager = RouteDatabase.getInstance(context);
                    RouteAlternative value2 = (RouteAlternative) calcRouteOnMapFragment2.getViewModel().selectedRoute.getValue();
                    if (value2 != null) {
                        ListItem listItem = value2.track;
                        String routeTitle = calcRouteOnMapFragment2.getRouteTitle();
                        // The track's title is overwritten with the fragment's current route title
                        // before inserting, so the stored alternative carries that title.
                        listItem.getClass();
                        listItem.title = routeTitle;
                        routeManager.insertAlternative(value2);
                        Toast.makeText(context, R.string.route_saved, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
        }
    }
}
