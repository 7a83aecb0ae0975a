/*
 * Routes a view click to one of two actions chosen by kind, which is fixed at construction. Kind 0
 * asks the fragment's host activity to pick a photo, and any other kind forwards the click to the
 * fragment's clickHandler. Each action does nothing when its target is absent.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.AnimatedMapViewFragment;
import com.miberen.mapapp.WaypointDetailsActivity;

public final class AnimatedMapClickListener implements View.OnClickListener {
    public final int kind;
    public final AnimatedMapViewFragment fragment;

    public AnimatedMapClickListener(AnimatedMapViewFragment animatedMapViewFragment, int kind) {
        this.kind = kind;
        this.fragment = animatedMapViewFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // getActivity returns null once the fragment is detached, so the instanceof check
                // then fails and the click is ignored.
                FragmentActivity activity = this.fragment.getActivity();
                if (activity instanceof PhotoPickHost) {
                    WaypointDetailsActivity waypointActivity = (WaypointDetailsActivity) ((PhotoPickHost) activity);
                    waypointActivity.pickPhoto();
                    return;
                }
                return;
            default:
                ClickHandler clickHandler = this.fragment.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(view);
                    return;
                }
                return;
        }
    }
}
