/*
 * Drives the contextual action bar shown while items are selected in the track list or the
 * waypoint list; the constructor used fixes kind and the activity type. In track mode it adds
 * convert-to-route and track-back actions, ids 200 and 201, enabled only for exactly one selected
 * track. In waypoint mode it adds goto, use-with-other-apps, navigation and measure actions plus
 * an edit-coordinates entry, enables the single-item ones for exactly one selection and shows
 * measure only for two. Every override checks kind first and calls the base class for ids it does
 * not handle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.lists.TrackListActivity;
import com.miberen.mapapp.lists.WaypointListActivity;
import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class WaypointActionModeCallback extends ActionModeCallback {
    // 0: track list, 1: waypoint list
    public final int kind;
    /**
     * Holds a List of extra menu entries in waypoint mode and a HashMap keyed by menu item id in
     * track mode; each use casts it by kind.
     */
    public final Object items;
    public final ItemListActivity activity;

    public WaypointActionModeCallback(WaypointListActivity activity) {
        super(activity, activity.getRecyclerView());
        this.kind = 1;

        this.activity = activity;
        // Entry 210 is handed out through getExtraMenuEntries and is handled and enabled by the
        // waypoint click and prepare methods below.
        this.items = CollectionsKt.listOf(
                new ActionMenuEntry(210, R.string.edit_coordinates)
        );
    }

    public WaypointActionModeCallback(TrackListActivity activity) {
        super(activity, activity.getRecyclerView());
        this.kind = 0;

        this.activity = activity;
        // The map starts empty, so in track mode every id other than 200 and 201 goes to the base
        // click handler.
        this.items = new HashMap();
    }

    @Override
    public List getExtraMenuEntries() {
        switch (this.kind) {
            case 1:
                return (List) this.items;
            default:
                return super.getExtraMenuEntries();
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                // These casts hold because only the TrackListActivity constructor sets kind 0 and
                // stores a HashMap.
                HashMap hashmap = (HashMap) this.items;
                TrackListActivity trackListActivity = (TrackListActivity) this.activity;

                // getClass on the arguments throws NullPointerException for null input before any
                // work is done.
                actionMode.getClass();
                menuItem.getClass();
                switch (menuItem.getItemId()) {
                    case 200:
                        // The flag is false for convert-to-route and true for track-back, so both
                        // ids share one conversion call.
                        trackListActivity.getTrackViewModel().convertToRoute(trackListActivity, false);
                        return true;
                    case 201:
                        trackListActivity.getTrackViewModel().convertToRoute(trackListActivity, true);
                        return true;
                    default:
                        if (!hashmap.containsKey(menuItem.getItemId())) {
                            return super.onActionItemClicked(actionMode, menuItem);
                        }
                        ArrayList selectedTrackIds = trackListActivity.getTrackViewModel().getAllSelectedIds();
                        // Exactly one selected track is required; any other count shows a toast
                        // and still consumes the click.
                        if (selectedTrackIds.size() == 1) {
                            Number trackId = (Number) CollectionsKt.single(selectedTrackIds);
                            Bundle params = new Bundle();
                            params.putLong("trackId", trackId.longValue());
                            Object out = hashmap.get(menuItem.getItemId());
                            // A non-null mapping reports a diagnostic and returns false, leaving
                            // the click unconsumed; a null mapping ends at return true.
                            if (out != null) {
                                Diagnostics.report();
                                return false;
                            }
                        } else {
                            Toast.makeText(trackListActivity, "Please select one track !", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                }
            // Only kind 1 reaches this, since every path of case 0 returns.
            default:
                return this.onActionItemClicked_impl(actionMode, menuItem);
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.kind) {
            case 0: {
                actionMode.getClass();
                menu.getClass();
                super.onCreateActionMode(actionMode, menu);
                TrackListActivity trackListActivity = (TrackListActivity) this.activity;
                // Ids 200 and 201 must match the click and prepare handlers. Orders 20 and 21
                // place these items after lower-ordered entries.
                MenuItem convertToRouteCmd = menu.add(Menu.NONE, 200, 20, R.string.convert_to_route);
                convertToRouteCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                MenuItem trackBackCmd = menu.add(Menu.NONE, 201, 21, R.string.track_back);
                trackBackCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // The app specifics value is discarded; getClass only makes a null lookup throw.
                ServiceLocator.getAppSpecifics(trackListActivity).getClass();
                return true;
            }
            default:
                return this.onCreateActionMode_impl(actionMode, menu);
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.kind) {
            case 0:
                actionMode.getClass();
                menu.getClass();
                // True only for a selection size of exactly one, so with two tracks selected both
                // items are disabled.
                boolean hasSelectedTrackIds = ((TrackListActivity) this.activity).getTrackViewModel().selectedIds.size() == 1;
                menu.findItem(200).setEnabled(hasSelectedTrackIds);
                menu.findItem(201).setEnabled(hasSelectedTrackIds);
                // Base preparation runs after these changes, so it sees the enabled states set
                // here.
                super.onPrepareActionMode(actionMode, menu);
                return true;
            default:
                return this.onPrepareActionMode_impl(actionMode, menu);
        }
    }

    private boolean onActionItemClicked_impl(ActionMode actionMode, MenuItem menuItem) {
        // Valid only in kind 1, which pairs this callback with a WaypointListActivity.
        WaypointListActivity waypointListActivity = (WaypointListActivity) this.activity;

        actionMode.getClass();
        menuItem.getClass();
        switch (menuItem.getItemId()) {
            case 210: {
                // Edits the first id in the selection set, and an empty set gives null so nothing
                // starts. Prepare enables this item only for a single selection, so that first id
                // is the only one.
                HashSet selectedWpIds = waypointListActivity.getWaypointViewModel().selectedIds;
                Long wpId = (Long) CollectionsKt.firstOrNull(selectedWpIds);
                if (wpId != null) {
                    Intent intent = new Intent(waypointListActivity, AddWaypointFromCoordinatesActivity.class);
                    intent.putExtra("wp.id", wpId.longValue());
                    waypointListActivity.startActivity(intent);
                }
                return true;
            }
            case 211: {
                HashSet selectedWpIds = waypointListActivity.getWaypointViewModel().selectedIds;
                // Starts the map activity in measure mode with all selected ids as a long array;
                // an empty selection does nothing.
                if (!selectedWpIds.isEmpty()) {
                    // The map activity class comes from the app specifics, which must be a
                    // GermanyMapAppSpecifics or the cast throws.
                    Intent intent = new Intent(waypointListActivity, ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(waypointListActivity)).mapActivity);
                    intent.setAction("android.intent.action.VIEW");
                    intent.putExtra("com.miberen.view.what", "measure_wps");
                    intent.putExtra("wps_ids", CollectionsKt.toLongArray(selectedWpIds));
                    waypointListActivity.startActivity(intent);
                }
                return true;
            }
            case 202: {
                WaypointListViewModel waypointViewModel = waypointListActivity.getWaypointViewModel();
                // first throws NoSuchElementException on an empty selection; the item is enabled
                // only when exactly one id is selected.
                WayPoint wp3 = (WayPoint) waypointViewModel.findItem(((Number) CollectionsKt.first(waypointViewModel.selectedIds)).longValue());
                if (wp3 != null) {
                    WaypointActions.startNavigation(wp3, waypointListActivity);
                }
                return true;
            }
            case 201: {
                WaypointListViewModel waypointViewModel = waypointListActivity.getWaypointViewModel();
                WayPoint wp2 = (WayPoint) waypointViewModel.findItem(((Number) CollectionsKt.first(waypointViewModel.selectedIds)).longValue());
                if (wp2 != null) {
                    WaypointActions.shareWithOtherApps(wp2, waypointListActivity);
                }
                return true;
            }
            case 200: {
                // Sending needs a tracking handle whose listener holds the binder. A missing
                // handle, binder or waypoint makes the click a no-op that still returns true.
                ServiceBindingHandle trackingServiceHandle = waypointListActivity.getLocationTracker();
                if (trackingServiceHandle != null) {
                    TrackingBinder trackingService = (TrackingBinder) trackingServiceHandle.listener;
                    if (trackingService != null) {
                        WaypointListViewModel waypointViewModel = waypointListActivity.getWaypointViewModel();
                        WayPoint wp = (WayPoint) waypointViewModel.findItem(((Number) CollectionsKt.first(waypointViewModel.selectedIds)).longValue());
                        if (wp != null) {
                            // The activity closes only when the send reports success.
                            if (LocationUtils.sendWayPoint(waypointListActivity, trackingService, wp)) {
                                waypointListActivity.finish();
                            }
                        }
                    }
                }
                return true;
            }
            default:
                return super.onActionItemClicked(actionMode, menuItem);
        }
    }

    private boolean onCreateActionMode_impl(ActionMode actionMode, Menu menu) {
        actionMode.getClass();
        menu.getClass();
        super.onCreateActionMode(actionMode, menu);
        // All four items use Menu.NONE as their order, so they appear in the order they are added.
        MenuItem sendWpCmd = menu.add(Menu.NONE, 200, Menu.NONE, R.string.Goto);
        sendWpCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem usWithOtherAppsCmd = menu.add(Menu.NONE, 201, Menu.NONE, R.string.use_with_other_apps);
        usWithOtherAppsCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem startNavigationCmd = menu.add(Menu.NONE, 202, Menu.NONE, R.string.start_google_navigation);
        startNavigationCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem measureCmd = menu.add(Menu.NONE, 211, Menu.NONE, R.string.measure);
        measureCmd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    private boolean onPrepareActionMode_impl(ActionMode actionMode, Menu menu) {
        actionMode.getClass();
        menu.getClass();
        WaypointListActivity waypointListActivity = (WaypointListActivity) this.activity;
        // Same exactly-one rule as track mode: zero or two selected waypoints disable the
        // single-item actions.
        boolean hasSelectedWpIds = waypointListActivity.getWaypointViewModel().selectedIds.size() == 1;
        MenuItem sendToDeviceCmd = menu.findItem(200);
        if (sendToDeviceCmd != null) {
            sendToDeviceCmd.setEnabled(hasSelectedWpIds);
        }
        MenuItem usWithOtherAppsCmd = menu.findItem(201);
        // Items 201, 202 and 210 are read without a null check, so they must be in the menu by
        // now; 210 is not added here but is offered through getExtraMenuEntries.
        usWithOtherAppsCmd.setEnabled(hasSelectedWpIds);
        MenuItem startNavigationCmd = menu.findItem(202);
        startNavigationCmd.setEnabled(hasSelectedWpIds);
        MenuItem editCoordinatesCmd = menu.findItem(210);
        editCoordinatesCmd.setEnabled(hasSelectedWpIds);
        MenuItem measureCmd = menu.findItem(211);
        if (measureCmd != null) {
            // Measure is hidden rather than disabled unless exactly two waypoints are selected,
            // even though its click handler acts on any non-empty selection.
            measureCmd.setVisible(waypointListActivity.getWaypointViewModel().selectedIds.size() == 2);
        }
        // Base preparation runs last, after the enabled and visible states above are set.
        super.onPrepareActionMode(actionMode, menu);
        return true;
    }
}
