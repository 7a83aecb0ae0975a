package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Frame updates of the map view's animations: type 0 turns the map (the animated value is the
 * map rotation), type 1 moves the tile matrix toward the zoom target.
 */
public final class ZoomAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScreenTileMapView2 view;
    public final int type;

    public ZoomAnimListener(ScreenTileMapView2 view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.type == 1) {
            ScreenTileMapView2.animateMatrix(this.view, animator);
            return;
        }
        // setMapRotation takes a heading and stores 360 - heading as the rotation.
        float rotation = (Float) animator.getAnimatedValue();
        this.view.setMapRotation(360.0F - rotation, false, false);
        this.view.invalidate();
    }
}
