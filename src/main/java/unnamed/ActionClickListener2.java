/*
 * Handles every action button on the route details sheet with one listener. The constructor fixes
 * the action code and the RouteDetailsFragment2; each click reads the fragment's routeId at that
 * moment. The code picks one of six branches: start tracking and navigation, open the map cache
 * download screen, open the point-to-point route details screen, show the edit dialog, show the
 * share dialog, or build the route on the map overlay. Actions 1 and the default branch cast the
 * host activity to BaseMapActivity without a check, so they need that host.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Codes 0 to 4 select their own branch, and any other value falls through to the default
     * route-building branch.
     */
    public final int action;
    public final RouteDetailsFragment2 fragment;

    public ActionClickListener2(RouteDetailsFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        RouteDetailsFragment2 fragment = this.fragment;
        switch (action) {
            case 0:
                // A routeId of -1 means there is no route, so the click does nothing.
                if (fragment.routeId != -1) {
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    // Tracking starts only when the host is a BaseMapActivity with a bound
                    // tracking binder, but onNavigationStarted runs whenever the route id is set.
                    if (activity instanceof BaseMapActivity) {
                        BaseMapActivity baseMapActivity = (BaseMapActivity) activity;
                        TrackingBinder binder = baseMapActivity.trackingBinder;
                        if (binder != null) {
                            LocationUtils.startTrackingWithCallback(activity, binder, false, fragment.routeId, new ResultHandler2(activity, 1));
                        }
                    }
                    fragment.onNavigationStarted();
                }
                return;
            case 1:
                FragmentActivity activity2 = fragment.getActivity();
                // The getClass call is a null check: it throws NullPointerException if the
                // fragment has no activity.
                activity2.getClass();
                // Nothing opens unless checkDownloadPreconditions passes and the map view has a
                // tiled layer.
                if (((BaseMapActivity) activity2).checkDownloadPreconditions()) {
                    FragmentActivity activity3 = fragment.requireActivity();
                    activity3.getClass();
                    BaseMapActivity baseMapActivity2 = (BaseMapActivity) activity3;
                    Intent intent = new Intent(activity3, CacheMapSpecifyZoomActivity.class);
                    ScreenTileMapView2 mapView = baseMapActivity2.getMapView();
                    TiledMapLayer tiledMapLayer = mapView.getTiledMapLayer();
                    if (tiledMapLayer != null) {
                        // The download screen gets cache type 2 with the route id, the layer id,
                        // the layer's minimum zoom as the start zoom, and the map's base scale;
                        // baseLayerUUID is added only when the layer has one.
                        intent.putExtra("cacheMapType", 2);
                        intent.putExtra("trackOrRouteId", fragment.routeId);
                        intent.putExtra("tcId", tiledMapLayer.getId());
                        String uuid = tiledMapLayer.getUuid();
                        if (uuid != null) {
                            intent.putExtra("baseLayerUUID", uuid);
                        }
                        intent.putExtra("zoomStart", tiledMapLayer.getMinZoomLevel());
                        intent.putExtra("baseScale", mapView.getBaseScale());
                        baseMapActivity2.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (fragment.routeId != -1) {
                    Intent intent2 = new Intent(fragment.getActivity(), P2PRouteDetailsFragmentActivity.class);
                    // The route id goes in a one-element array because the extra "routeIds" holds
                    // a list of ids.
                    intent2.putExtra("routeIds", new long[]{fragment.routeId});
                    fragment.startActivity(intent2);
                    return;
                }
                return;
            case 3:
                RouteEditDialogFragment newInstance = new RouteEditDialogFragment();
                Bundle bundle = new Bundle();
                // The id is passed under "_id" as is, -1 included.
                bundle.putLong("_id", fragment.routeId);
                newInstance.setArguments(bundle);
                DialogUtils.showDialog(fragment.getActivity(), newInstance, "dialog");
                return;
            case 4:
                ShareDialogFragment newInstance2 = new ShareDialogFragment();
                // The share dialog gets item type 3 and a one-element id array.
                Bundle bundle2 = BundleKt.bundleOf(new Pair<>("dbItemType", 3));
                bundle2.putLongArray("dbItemIDs", new long[]{fragment.routeId});
                newInstance2.setArguments(bundle2);
                DialogUtils.showDialog(fragment.getActivity(), newInstance2, "dialog");
                return;
            default:
                FragmentActivity activity4 = fragment.getActivity();
                activity4.getClass();
                BaseMapActivity baseMapActivity3 = (BaseMapActivity) activity4;
                // The route is built only if an overlay manager and its route builder both exist,
                // but the map redraw and sheet refresh always run.
                RouteBuilder rtOverlay = null;
                OverlayManager manager = baseMapActivity3.getOverlayManager();
                if (manager != null) {
                    rtOverlay = manager.routeBuilder;
                }
                if (rtOverlay != null) {
                    rtOverlay.buildRoute(new long[]{fragment.routeId});
                }
                baseMapActivity3.getMapView().postInvalidate();
                fragment.refreshSheet();
                return;
        }
    }
}
