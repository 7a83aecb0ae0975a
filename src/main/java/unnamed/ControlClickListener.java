/*
 * Handles clicks for three controls of a RouteDetailsFragment, chosen by the index fixed at
 * construction. Index 0 requests the elevation profile. Index 1 starts a walk along the loaded
 * route through a main-dispatcher coroutine, or toggles one that already exists. Any other index
 * plays or pauses the walk. Play and pause share the fragment's walkEnabled and walkPaused flags
 * and a main-looper Handler driven by message 0, and both end by refreshing the play button.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ControlClickListener implements View.OnClickListener {
    public final int index;
    public final RouteDetailsFragment owner;

    public ControlClickListener(RouteDetailsFragment routeDetailsFragment, int callbackIndex) {
        this.index = callbackIndex;
        this.owner = routeDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        RouteDetailsFragment routeDetailsFragment = this.owner;
        // Each control gets its own instance with its own index; 0 and 1 select explicit actions,
        // and every other value falls through to the play/pause toggle.
        switch (i) {
            case 0:
                routeDetailsFragment.fetchElevationProfile();
                return;
            case 1:
                GpsTrackPoint gpsTrackPoint = routeDetailsFragment.route;
                // A click does nothing while no route is loaded.
                if (gpsTrackPoint != null) {
                    // When neither walkExpanded nor walkFlag is set, SuspendBlocks is launched on
                    // a new main-dispatcher scope for this route; otherwise the fragment toggles
                    // the walk itself.
                    if (!routeDetailsFragment.walkExpanded && !routeDetailsFragment.walkFlag) {
                        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlocks(routeDetailsFragment, gpsTrackPoint, null, 0));
                    } else {
                        routeDetailsFragment.toggleWalk();
                    }
                }
                return;
            default:
                // The flag is flipped first; the branch below tests the previous value, wasEnabled.
                boolean wasEnabled = routeDetailsFragment.walkEnabled;
                routeDetailsFragment.walkEnabled = !wasEnabled;
                Handler handler = routeDetailsFragment.pendingTask;
                // Example: walkEnabled true and walkPaused false leads to a pause that removes
                // queued message 0. walkEnabled false, or true with walkPaused already true, leads
                // to the resume branch.
                if (wasEnabled && !routeDetailsFragment.walkPaused) {
                    routeDetailsFragment.walkPaused = true;
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                } else {
                    // Resume keeps the screen on, saves the seekbar position in lastDistance and
                    // creates the handler only when none exists. It then clears walkPaused and
                    // sends message 0 to start the handler again.
                    View view2 = routeDetailsFragment.rootView;
                    if (view2 != null) {
                        view2.setKeepScreenOn(true);
                        ProgressBar progressBar = routeDetailsFragment.seekbarWalk;
                        if (progressBar != null) {
                            routeDetailsFragment.lastDistance = progressBar.getProgress();
                            if (routeDetailsFragment.pendingTask == null) {
                                routeDetailsFragment.pendingTask = new MapMessageHandler(routeDetailsFragment, Looper.getMainLooper(), 4);
                            }
                            routeDetailsFragment.walkPaused = false;
                            Handler handler2 = routeDetailsFragment.pendingTask;
                            if (handler2 != null) {
                                handler2.sendEmptyMessage(0);
                            }
                        } else {
                            // A missing seekbar or root view throws as an uninitialized property
                            // instead of resuming.
                            Intrinsics.throwUninitializedPropertyAccessException("seekbarWalk");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                }
                // The play button is refreshed after both the pause branch and the resume branch.
                routeDetailsFragment.updatePlayButton();
                return;
        }
    }
}
