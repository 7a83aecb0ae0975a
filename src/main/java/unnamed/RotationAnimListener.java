package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Ends an animated rotation: the map is set to the target heading and the change is reported.
 */
public final class RotationAnimListener extends AnimatorListenerAdapter {
    public final ScreenTileMapView2 view;
    public final float heading;

    public RotationAnimListener(ScreenTileMapView2 view, float heading) {
        this.view = view;
        this.heading = heading;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        this.view.setMapRotation(this.heading, false, true);
        this.view.invalidate();
    }
}
