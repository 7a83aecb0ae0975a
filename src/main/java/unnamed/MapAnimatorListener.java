/*
 * Drives an animated zoom on a ScreenTileMapView2. On start it marks the view touch-active and
 * overlay-only. On end it moves the centre to the optional target, applies the zoom, rebuilds the
 * tile matrix, redraws, and reports the level to the view's callback. Cancel and repeat only
 * null-check the animator.
 */
package unnamed;

import android.animation.Animator;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.model.AGeoPoint;

public final class MapAnimatorListener implements Animator.AnimatorListener {
    public final int zoom;
    public final ScreenTileMapView2 view;
    public final AGeoPoint target;

    public MapAnimatorListener(ScreenTileMapView2 view, AGeoPoint target, int zoom) {
        this.view = view;
        this.target = target;
        this.zoom = zoom;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
        // Both flags stay set until onAnimationEnd clears them; onAnimationCancel does not touch
        // them.
        this.view.drawingOverlaysOnly = true;
        this.view.touchActive = true;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        AGeoPoint targetPoint = this.target;
        // A null target keeps the current centre and changes only the zoom.
        if (targetPoint != null) {
            this.view.centerLat = targetPoint.latitude;
            this.view.centerLon = targetPoint.longitude;
        }
        this.view.drawingOverlaysOnly = false;
        this.view.zoomAnimating = false;
        this.view.setZoomLevel(this.zoom);
        // setScale replaces the matrix with the base scale about the view centre, then postRotate
        // adds the map rotation, so scale must come before rotate. Both steps run while holding
        // the tileMatrix lock.
        synchronized (this.view.tileMatrix) {
            ScreenTileMapView2 scaledView = this.view;
            scaledView.tileMatrix.setScale(scaledView.getBaseScale(), this.view.getBaseScale(), this.view.getViewCenterX(), this.view.getViewCenterY());
            ScreenTileMapView2 rotatedView = this.view;
            rotatedView.tileMatrix.postRotate(rotatedView.getMapRotation(), this.view.getViewCenterX(), rotatedView.getViewCenterY());
        }
        this.view.invalidate();
        ScreenTileMapView2 finishedView = this.view;
        finishedView.touchActive = false;
        // The callback gets the zoom read back from the view, not this.zoom, and is skipped when
        // no callback is set.
        TileMapViewCallback tileMapViewCallback = finishedView.callback;
        if (tileMapViewCallback != null) {
            tileMapViewCallback.onZoomLevelSet(finishedView.getZoomLevel());
        }
    }
}
