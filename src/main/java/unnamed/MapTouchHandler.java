/*
 * Base overlay tied to either a route-editing overlay or a measuring model; overlayKind records
 * which, and each method that reaches the owner casts overlay by that kind. An update redraws the
 * map through the owner's callback activity, and recenterIfOffscreen moves the map when a point
 * falls outside a band that drops 64 pixels at the top and bottom. Both paths need the owner's
 * callback set first, or they throw IllegalStateException.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;

public abstract class MapTouchHandler extends Overlay {

    // 0 for a RouteOverlay, 1 for a MeasureModel.
    public final int overlayKind;

    /**
     * Scratch point reused by each recenter check, so the check allocates nothing.
     */
    public final ScreenPoint screenPoint;

    // Map area in which points are treated as visible.
    public final RectF visibleRect;

    public final BitmapOverlay overlay;

    public MapTouchHandler(RouteOverlay editRouteOverlay, MapView mapView) {
        super();
        this.overlayKind = 0;
        this.overlay = editRouteOverlay;
        this.screenPoint = new ScreenPoint();
        View view = (View) mapView;
        // The size is read once here, so a view not yet laid out gives width 0 and a rect with no
        // area, and later resizes are not seen. A 1080 by 1920 view gives left 0, top 64, right
        // 1080, bottom 1856.
        this.visibleRect = new RectF(0.0f, 64.0f, view.getWidth(), view.getHeight() - 64);
    }

    public final void postInvalidateOwner() {
        int i = this.overlayKind;
        BitmapOverlay bitmapOverlay = this.overlay;
        switch (i) {
            case 0:
                RouteOverlay editRouteOverlay = (RouteOverlay) bitmapOverlay;
                RouteEditCallback routeEditCallback = editRouteOverlay.routeEditCallback;
                if (routeEditCallback != null) {
                    // postInvalidate schedules a redraw on the UI thread, so this can be called
                    // from any thread.
                    routeEditCallback.activity.getMapView().postInvalidate();
                } else {
                    ThrowHelpers.throwIllegalStateMessage("No callback set!!");
                }
                return;
            default:
                MeasureModel measureOverlay2 = (MeasureModel) bitmapOverlay;
                MeasureActionCallback measureActionCallback = measureOverlay2.callback;
                if (measureActionCallback != null) {
                    measureActionCallback.mapActivity.getMapView().postInvalidate();
                } else {
                    ThrowHelpers.throwIllegalStateMessage("No callback set!!");
                }
                return;
        }
    }

    @Override // unnamed.Overlay
    public void onUpdate() {
        postInvalidateOwner();
    }

    /**
     * Only valid for kind 0, because the overlay is cast to RouteOverlay. With a
     * MeasureModel it throws ClassCastException.
     */
    public void recenterIfOffscreen(AGeoPoint point) {
        RouteEditCallback routeEditCallback = ((RouteOverlay) this.overlay).routeEditCallback;
        if (routeEditCallback != null) {
            ScreenTileMapView2 activity = routeEditCallback.activity.getMapView();
            ScreenPoint screenPoint = this.screenPoint;
            // Fills screenPoint with the point's position, which is then tested against
            // visibleRect.
            activity.toTileCoords(point, screenPoint);
            // A point at y 20 lies above the top edge at 64, so it fails this test and the map
            // recenters on it; points inside leave the map where it is.
            if (this.visibleRect.contains(screenPoint.x, screenPoint.y)) {
                return;
            }
            activity.setMapCenter(point);
            return;
        }
        ThrowHelpers.throwIllegalStateMessage("No callback set!!");
    }

    public MapTouchHandler(MeasureModel measureOverlay2, MapView mapView) {
        super();
        this.overlayKind = 1;
        this.overlay = measureOverlay2;
        this.screenPoint = new ScreenPoint();
        View view = (View) mapView;
        // Same band as the route constructor: 64 off the top and the bottom.
        this.visibleRect = new RectF(0.0f, 64.0f, view.getWidth(), view.getHeight() - 64);
    }
}
