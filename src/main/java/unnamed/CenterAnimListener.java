package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * Ends an animated move of the map: the last frame may stop short of the target, so the center
 * is set to the target point once the animation ends or is cancelled.
 */
public final class CenterAnimListener extends AnimatorListenerAdapter {
    public final ScreenTileMapView2 view;
    public final AGeoPoint target;
    public final int type;

    public CenterAnimListener(ScreenTileMapView2 view, AGeoPoint target, int type) {
        this.view = view;
        this.target = target;
        this.type = type;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        this.view.scrollBy(this.target.latitude, this.target.longitude);
        this.view.invalidate();
    }
}
