/*
 * One gesture listener used for several targets, with kind choosing the target and its behaviour.
 * Kind 0 tracks taps on a pinch-zoom image, 1 centres a scalable image, 2 handles tap zoom and
 * single taps on a tile map, 3 handles fling-to-remove in a touch interceptor, and 4 shows popups
 * in a trip grid. Each handler casts target to its kind's type, so the constructor's kind must
 * match the target's class. Gestures a kind does not handle fall back to SimpleOnGestureListener's
 * default.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.miberen.mapapp.P2PRoutePointListActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.ui.AGridLayout;
import com.miberen.mapapp.ui.ScalableImageView;
import com.miberen.mapapp.ui.TouchInterceptor;
import com.miberen.mapapp.view.PinchZoomImageView;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Must match the target's class: 0 PinchZoomImageView, 1 ScalableImageView, 2
     * ScreenTileMapView2, 3 TouchInterceptor, 4 TripMasterActivity.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public SwitchGestureListener(KeyEvent.Callback target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        int kind = this.kind;
        final KeyEvent.Callback target = this.target;
        switch (kind) {
            case 1:
                e.getClass();
                ScalableImageView.centerImage((ScalableImageView) target);
                return true;
            case 2:
                e.getClass();
                ScreenTileMapView2 mapView = (ScreenTileMapView2) target;
                // With tap zoom off, the double tap gets the default handling.
                if (!mapView.getTapZoomEnabled()) {
                    return super.onDoubleTap(e);
                }
                // Reports the tap as handled only when a zoom actually happened. With no layer, or
                // when already at the layer's maximum zoom, it returns false.
                boolean zoomed = false;
                if (mapView.getTiledMapLayer() != null) {
                    int zoomLevel = mapView.getZoomLevel();
                    TiledMapLayer mapLayer = mapView.getTiledMapLayer();
                    mapLayer.getClass();

                    if (zoomLevel < mapLayer.getMaxZoomLevel()) {
                        // Zooms in around the tapped screen point.
                        mapView.zoomIn(new ScreenPoint(e.getX(), e.getY()));
                        zoomed = true;
                    }
                }
                return zoomed;
            case 3:
                return super.onDoubleTap(e);
            case 4:
                e.getClass();
                TripMasterActivity this_ = (TripMasterActivity) target;

                // The view under the tap is looked up only when dismissPopup returns true, but the
                // double tap is consumed either way.
                if (this_.dismissPopup()) {
                    AGridLayout aGridLayout = this_.rootView;
                    if (aGridLayout != null) {
                        View findTouchedView = TripMasterActivity.findTouchedView(this_, aGridLayout, (int) e.getX(), (int) e.getY());
                        if (findTouchedView != null) {
                            this_.showItemPopup(findTouchedView);
                        }
                    } else {
                        // An unset rootView raises Kotlin's uninitialized-property exception, so
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("rootView");
                        throw null;
                    }
                }

                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        switch (this.kind) {
            case 0:
                PinchZoomImageView pinchZoomImageView = (PinchZoomImageView) this.target;
                e.getClass();
                // A double tap is recorded only on its ending ACTION_UP. Every double-tap event
                // cancels the pending single tap, and false leaves the event unconsumed.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    pinchZoomImageView.doubleTapDetected = true;
                }
                pinchZoomImageView.singleTapPending = false;
                return false;
            default:
                return super.onDoubleTapEvent(e);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (this.kind) {
            case 0:
                e.getClass();
                // Kind 0 claims every down event.
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kind = this.kind;
        TouchInterceptor touchInterceptor;
        switch (kind) {
            case 3:
                touchInterceptor = (TouchInterceptor) this.target;

                View view = touchInterceptor.dragView;
                boolean ok = false;
                if (view != null) {
                    // The dragged row is removed only on a rightward fling faster than 1000 pixels
                    // per second that ends in the right third of the row. A row 300 px wide needs
                    // e2.x above 200.
                    if (velocityX > 1000.0f) {
                        Rect rect = touchInterceptor.tempRect;
                        view.getDrawingRect(rect);
                        if (e2.getX() > (rect.right * 2) / 3) {
                            touchInterceptor.stopDragging();
                            RemoveListener listener = touchInterceptor.removeListener;
                            int position = touchInterceptor.dragPosition;
                            // The remove listener must be a RoutePointRemoveListener, and its
                            // activity shows a toast naming the position.
                            P2PRoutePointListActivity activity = ((RoutePointRemoveListener) listener).activity;
                            Toast.makeText(activity, "Remove element " + position, Toast.LENGTH_SHORT).show();
                            touchInterceptor.restoreViews(true);
                        }
                    }
                    // Any fling during a drag is consumed, whether or not a row was removed.
                    ok = true;
                }

                return ok;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (this.kind) {
            // Kinds 1 and 2 ignore long presses after checking the event is non-null.
            case 1:
                e.getClass();
                return;
            case 2:
                e.getClass();
                return;
            case 4:
                e.getClass();
                TripMasterActivity this_ = (TripMasterActivity) this.target;

                AGridLayout aGridLayout = this_.rootView;
                if (aGridLayout != null) {
                    View findTouchedView = TripMasterActivity.findTouchedView(this_, aGridLayout, (int) e.getX(), (int) e.getY());
                    if (findTouchedView != null) {
                        // Opens the overflow menu of the grid cell under the press; nothing
                        // happens outside any cell.
                        this_.showOverflowMenu(findTouchedView);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                return;
            default:
                super.onLongPress(e);
                return;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int kind = this.kind;
        final KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                e.getClass();
                PinchZoomImageView pinchZoomImageView = (PinchZoomImageView) target;
                // A confirmed single tap clears the pending flag set in onSingleTapUp.
                pinchZoomImageView.singleTapPending = false;
                return false;
            case 2:
                e.getClass();
                TileMapViewCallback tileMapViewCallback = ((ScreenTileMapView2) target).callback;
                // Hands the tap to the map's callback when one is set, and otherwise uses the
                // default handling.
                return tileMapViewCallback != null ? tileMapViewCallback.onSingleTapConfirmed(e) : super.onSingleTapConfirmed(e);
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (this.kind) {
            case 0:
                e.getClass();
                PinchZoomImageView pinchZoomImageView = (PinchZoomImageView) this.target;
                // Marks a single tap as pending; onDoubleTapEvent and onSingleTapConfirmed clear
                // it.
                pinchZoomImageView.singleTapPending = true;
                return false;
            default:
                return super.onSingleTapUp(e);
        }
    }
}
