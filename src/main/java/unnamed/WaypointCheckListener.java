/*
 * Handles two checkbox toggles on the waypoint details screen; which one is chosen by the
 * constructor used. The pin toggle writes isPinned and starts a coroutine with
 * WaypointFavoriteToggle. The auto-stop toggle first counts auto-stop waypoints in the database.
 * It then either shows a limit dialog, or writes autoStop and starts a WaypointFavoriteToggle
 * coroutine.
 */
package unnamed;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.model.WayPoint;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class WaypointCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WayPoint waypoint;
    public final WaypointDetailsActivity activity;

    public final int kind;

    /**
     * Waypoint-first argument order selects kind 0, the pin toggle.
     */
    public WaypointCheckListener(WayPoint waypoint, WaypointDetailsActivity activity) {
        this.kind = 0;
        this.waypoint = waypoint;
        this.activity = activity;
    }

    /**
     * Activity-first argument order selects kind 1, the auto-stop toggle.
     */
    public WaypointCheckListener(WaypointDetailsActivity activity, WayPoint waypoint) {
        this.kind = 1;
        this.activity = activity;
        this.waypoint = waypoint;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WayPoint waypoint = this.waypoint;
        WaypointDetailsActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                waypoint.isPinned = isChecked;
                // Launches on a fresh scope bound only to the main dispatcher, not to the
                // activity's lifecycle, so destroying the activity does not cancel it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WaypointFavoriteToggle(waypoint, activity));
                return;
            }
            default: {
                WayPointManager wpMan = activity.wpMan;
                if (wpMan == null) {
                    // wpMan is a late-initialised property; reaching this point before it is set
                    // throws an uninitialized-property exception.
                    Intrinsics.throwUninitializedPropertyAccessException("wpMan");
                    throw null;
                }

                long numOfStopLocations;
                try {
                    numOfStopLocations = wpMan.db.compileStatement("SELECT COUNT(_id) FROM waypoints WHERE autostop=1")
                            .simpleQueryForLong();
                } catch (Exception e) {
                    // A failed count query gives -1, which is below the limit, so checking then
                    // goes ahead.
                    numOfStopLocations = -1L;
                }

                // Checking at 10 or more auto-stop waypoints shows the dialog instead and leaves
                // autoStop unchanged. Unchecking always goes ahead.
                if (isChecked && numOfStopLocations >= 10L) {
                    DisableStopLocationsDialogFragment f = new DisableStopLocationsDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("subtitle", activity.getString(R.string.stopping_places_max_0_reached, Integer.valueOf(10)));
                    f.setArguments(args);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // A previous fragment tagged dialog is removed in the same transaction, so the
                    // new dialog replaces it instead of stacking. Failures while showing are
                    // swallowed.
                    if (fm != null) {
                        try {
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment previous = fm.findFragmentByTag("dialog");
                            if (previous != null) {
                                ft.remove(previous);
                            }

                            f.show(ft, "dialog");
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Example: with 9 auto-stop waypoints, checking sets autoStop to true here;
                    // with 10, the dialog path runs instead.
                    waypoint.autoStop = isChecked;
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WaypointFavoriteToggle(activity, waypoint, 1));
                }
                return;
            }
        }
    }
}
