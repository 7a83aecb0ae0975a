/*
 * One Function1 callback class serves four unrelated events. The kind fixed at construction
 * chooses the branch, and that branch casts the stored target to the type it expects. Kind 0
 * reacts to a boolean on a fullscreen track animation screen. Kind 1 opens the route list from a
 * track list fragment. Kind 2 clears a tracking service's altitude grid when a header is invalid.
 * Kind 3 forwards a chosen waypoint and dismisses the selection dialog. Every branch returns Unit,
 * and any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.lists.RouteListActivity;
import com.miberen.mapapp.model.WayPoint;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActionHandler implements Function1 {
    /**
     * Chooses the branch in invoke. The creator must pair it with a target of the matching type,
     * or the cast in that branch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionHandler(Object callbackTarget, int callbackKind) {
        this.kind = callbackKind;
        this.target = callbackTarget;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object callbackTarget = this.target;
        switch (i) {
            case 0:
                TrackAnimationFullscreenActivity trackAnimationFullscreenActivity = (TrackAnimationFullscreenActivity) callbackTarget;
                // True removes the pending hideRunnable from the handler. False asks the activity
                // to schedule the hide again.
                if (((Boolean) obj).booleanValue()) {
                    trackAnimationFullscreenActivity.handler.removeCallbacks(trackAnimationFullscreenActivity.hideRunnable);
                } else {
                    int i2 = TrackAnimationFullscreenActivity.DEFAULT_CODE;
                    trackAnimationFullscreenActivity.scheduleControlsHide();
                }
                return unit;
            case 1:
                Fragment trackListFragment = (TrackListFragment) callbackTarget;
                ((Long) obj).longValue();
                List list = TrackListFragment.FOLDER_TYPES;
                Activity activity = trackListFragment.getActivity();
                // The fragment may no longer be attached to an activity. In that case the
                // orientation reset and the route list are skipped.
                if (activity != null) {
                    // Unspecified releases any orientation lock
                    // before the route list opens.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    trackListFragment.startActivity(new Intent(activity, RouteListActivity.class));
                }
                return unit;
            case 2:
                TrackingService trackingService = (TrackingService) callbackTarget;
                GridHeader gridHeader = (GridHeader) obj;
                int i3 = TrackingService.DEFAULT_STATE;
                // A null header throws NullPointerException here, before valid is read.
                gridHeader.getClass();
                // A valid header leaves the altitude grid as it is.
                if (!gridHeader.valid) {
                    trackingService.altitudeGrid = null;
                }
                return unit;
            case 3:
                WaypointSelectDialog waypointSelectDialog = (WaypointSelectDialog) callbackTarget;
                WayPoint wayPoint = (WayPoint) obj;
                FragmentActivity activity2 = waypointSelectDialog.getActivity();
                // If the dialog is no longer attached to an activity, nothing is forwarded and the
                // dialog is not removed.
                if (activity2 != null) {
                    // Mode 0 sends the waypoint through the tracking menu's binder. Mode 1 reports
                    // the waypoint id with the dialog's request code to a MapDataListener. Any
                    // other mode, or an activity of the wrong type, forwards nothing, but the
                    // dialog is still removed.
                    int mode = waypointSelectDialog.mode;
                    if (mode != 0) {
                        if (mode == 1 && (activity2 instanceof MapDataListener)) {
                            ((MapDataListener) activity2).onWayPointSelected(waypointSelectDialog.requestCode, wayPoint.id);
                        }
                    } else if (activity2 instanceof TrackingMenuActivity) {
                        TrackingMenuActivity trackingMenuActivity = (TrackingMenuActivity) activity2;
                        wayPoint.getClass();
                        TrackingBinder trackingBinder = trackingMenuActivity.controller;
                        // Without a bound controller the waypoint is not sent, yet the dialog is
                        // still removed below.
                        if (trackingBinder != null) {
                            LocationUtils.sendWayPoint(trackingMenuActivity, trackingBinder, wayPoint);
                        }
                    }
                    // Runs for every attached activity, whatever the mode or activity type, so the
                    // dialog closes after any selection.
                    waypointSelectDialog.removeFromParent();
                }
                return unit;
            // Unknown kinds are ignored and return Unit.
            default:
                return unit;
        }
    }
}
