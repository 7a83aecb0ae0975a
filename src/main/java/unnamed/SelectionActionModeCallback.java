/*
 * Drives the contextual action bar shown while entries are checked in a route, track or waypoint
 * list. The int type, set by the constructor, picks which menu onCreateActionMode builds, which
 * enable rules onPrepareActionMode applies and which branch onActionItemClicked runs. The fields
 * fragment and selectionHost hold the same list fragment, one as its concrete list type and one as
 * the shared folder-aware base. Delete (200) and rename/edit (201) are handled once in
 * onSharedItemClicked for all three types, and each type's click branch tries that method before
 * its own ids. When the mode closes, both selection lists on the host are emptied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.P2PRoutePointListActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.route.RouteInstructionsListFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only ids 200 (delete), 201 (rename/edit) and 202 (move) mean the same thing in every menu; every
 * other number is read per type. For example, id 2 starts a route in the route menu but opens
 * track details in the track menu, and id 1 is goto in the waypoint menu.
 */
public final class SelectionActionModeCallback extends CheckedItemsActionCallback {

    /**
     * Chooses the list kind: 0 routes, 1 tracks, any other value waypoints (the waypoint
     * constructor sets 2). Each switch on it in this class sends values other than 0 and 1 to the
     * waypoint branch.
     */
    public int type;
    /**
     * Each typed constructor sets this to the same object as selectionHost. It is cast to
     * RouteListFragment, TrackListFragment or WayPointListFragment according to type, so type and
     * fragment must match or those casts throw ClassCastException.
     */
    public WaypointFolderFragment fragment;
    /**
     * Supplies the selection state that the shared handlers read: selectedFolders, selectedItems,
     * getCheckedItemIds and getFolderItemIds.
     */
    public final WaypointFolderFragment selectionHost;
    /**
     * Menu ids, read back as Number, that onPrepareSharedItems disables whenever at least one
     * folder is selected.
     */
    public final List disabledWhenSelectedIds;

    /**
     * Returns true only for ids 200 and 201, so each caller falls through to its own ids on false.
     * For 200 it does not delete anything; it opens a confirmation dialog that carries the
     * selected ids and targets selectionHost with request code 16711715, the same value stored
     * under "action". For 201 it renames a lone selected folder or hands a lone selected item to
     * handleItem, then ends the action mode.
     */
    public final boolean onSharedItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean handled = false;

        ArrayList list;
        switch (menuItem.getItemId()) {
            case 200:
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                // The arguments start with the action code; the message and the positive button
                // text are added below.
                Bundle bundle = BundleKt.bundleOf(new Pair<>("action", 16711715));
                // With no folders selected the message names only the count of directly selected
                // items.
                if (selectionHost.selectedFolders.size() == 0) {
                    bundle.putString("msg", selectionHost.getString(R.string.qst_delete_0, selectionHost.getItemName(selectionHost.selectedItems.size())));
                } else {
                    // Sums the item ids inside every selected folder; directly selected items are
                    // not added to this count. For example, two folders holding 3 and 4 items give
                    // ic = 7.
                    int ic = 0;
                    Iterator listIterator = selectionHost.selectedFolders.iterator();
                    while (listIterator.hasNext()) {
                        ic += selectionHost.getFolderItemIds(((ListItem) listIterator.next()).id).size();
                    }

                    int folderCount = selectionHost.selectedFolders.size();
                    // The message joins the folder plural with the folder item total, e.g. two
                    // folders and ic = 7 give the folders text for 2 followed by the item name for
                    // 7 in parentheses.
                    String msg = selectionHost.getString(
                            R.string.qst_delete_0,
                            selectionHost.getResources().getQuantityString(R.plurals.folders, folderCount, folderCount) + " (" + selectionHost.getItemName(ic) + ")"
                    );
                    bundle.putString("msg", msg);
                }
                bundle.putString("bt.pos.txt", selectionHost.getString(R.string.delete));
                // This Intent is never started; it only carries the ids inside the dialog
                // arguments under returnData.
                Intent intent = new Intent();
                // Folders are added before items, so the combined list holds folder entries first,
                // then item entries.
                list = new ArrayList();
                if (!selectionHost.selectedFolders.isEmpty()) {
                    //noinspection unchecked
                    list.addAll(selectionHost.selectedFolders);
                }
                if (!selectionHost.selectedItems.isEmpty()) {
                    //noinspection unchecked
                    list.addAll(selectionHost.selectedItems);
                }
                // The mixed list of folders and items is turned into one id array under sel.items.
                intent.putExtra("sel.items", WaypointFolderFragment.toLongArray(list));
                bundle.putParcelable("returnData", intent);
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.setTargetFragment(selectionHost, 16711715);
                DialogUtils.showDialog(selectionHost, alertDialogFragment);
                handled = true;
                break;
            case 201:
                // A single selected folder takes priority, so rename opens even when items are
                // selected too. An item is handled only when the folder count is not exactly one;
                // e.g. two folders with one item still send that item to handleItem.
                if (selectionHost.selectedFolders.size() == 1) {
                    ListItem listItem = (ListItem) selectionHost.selectedFolders.get(0);
                    RenameDialog renameDialog = new RenameDialog();
                    Bundle args = new Bundle();
                    // The rename dialog gets the folder id as a one-element array, the current
                    // name as its suggestion, and targets selectionHost with request code 201.
                    args.putLongArray("itemIds", new long[]{listItem.id});
                    args.putString("name.sug", listItem.name);
                    args.putString("name.hint", selectionHost.getString(R.string.name));
                    renameDialog.setArguments(args);
                    renameDialog.setTargetFragment(selectionHost, 201);
                    DialogUtils.showDialog(selectionHost, renameDialog);
                } else if (selectionHost.selectedItems.size() == 1) {
                    selectionHost.handleItem((ListItem) selectionHost.selectedItems.get(0));
                }
                // The mode ends for 201 even when neither count is exactly one; in that case
                // nothing is opened but the bar still closes.
                actionMode.finish();
                handled = true;
                break;
        }
        return handled;

    }

    /**
     * Applies the enable rules common to every type. onPrepareActionMode calls this first and then
     * runs its own type rules, which decide the final state of any id they also touch, such as 4
     * and 5 in the route menu. The returned true is ignored by that caller.
     */
    public final boolean onPrepareSharedItems(ActionMode actionMode, Menu menu) {
        // Counts only items here; selected folders do not add to this number.
        int selItemsSize = selectionHost.selectedItems.size();
        // Each id in this inherited list is enabled only when exactly one item is selected; with 0
        // or 2 items, or with only a folder selected, they are disabled.
        List singleSelectionIds = this.itemIds;
        if (singleSelectionIds != null) {
            // findItem returns null for ids this menu lacks, such as the start-route id 2 when it
            // was not added, so every lookup is null-checked.
            for (Number number : (List<Number>) singleSelectionIds) {
                MenuItem item = menu.findItem(number.intValue());
                if (item != null) {
                    item.setEnabled(selItemsSize == 1);
                }
            }
        }

        // Rename/edit depends on the checked-id count of selectionHost rather than on
        // selectedItems alone, matching onSharedItemClicked, which accepts a single folder or a
        // single item.
        MenuItem editItem = menu.findItem(201);
        if (editItem != null) {
            editItem.setEnabled(selectionHost.getCheckedItemIds().length == 1);
        }

        MenuItem deleteItem = menu.findItem(200);
        if (deleteItem != null) {
            // Items alone may always be deleted: 0 folders and 3 items enables delete, while 0
            // folders and 0 items disables it.
            boolean enable = selectionHost.selectedFolders.size() == 0 && selectionHost.selectedItems.size() > 0;
            // a single folder may be deleted together with items only if all of them lie in that folder
            if (!enable && selectionHost.selectedFolders.size() == 1) {
                ListItem folder = (ListItem) selectionHost.selectedFolders.get(0);
                // Starts true, so one folder with no items selected also enables delete.
                enable = true;
                Iterator iterator = selectionHost.selectedItems.iterator();
                while (iterator.hasNext()) {
                    // The first item whose parentId differs from the folder id disables delete and
                    // stops the scan.
                    if (((ListItem) iterator.next()).parentId != folder.id) {
                        enable = false;
                        break;
                    }
                }
            }
            deleteItem.setEnabled(enable);
        }

        // Runs last, so a folder selection disables these ids even if the single-item rule above
        // enabled them.
        if (selectionHost.selectedFolders.size() > 0) {
            for (Number number : (List<Number>) this.disabledWhenSelectedIds) {
                MenuItem item = menu.findItem(number.intValue());
                if (item != null) {
                    item.setEnabled(false);
                }
            }
        }
        return true;
    }

    /**
     * Builds the menu once per mode for the current type and leaves enable states to
     * onPrepareActionMode. Entries added with SHOW_AS_ACTION_IF_ROOM sit on the bar when there is
     * space and in the overflow menu otherwise. Returns true for every type, so the mode always
     * starts.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            case 0:
                // Relies on the route constructor having set both type 0 and fragment.
                RouteListFragment routeFragment = (RouteListFragment) this.fragment;
                menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // When the binder is null or a listed flag is set, start route is not added at all
                // rather than added disabled.
                TrackingBinder binder = (TrackingBinder) routeFragment.getServiceBinding().listener;
                // starting a route is only offered while none of the state flags 0x210 are set
                boolean checked_inGps = binder != null && (binder.service.getState() & 0x210) == 0;

                if (checked_inGps) {
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.start_route).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }

                menu.add(Menu.NONE, 14, Menu.NONE, R.string.show_details).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // The ellipsis marks move as opening the folder picker, not acting at once.
                menu.add(Menu.NONE, 202, Menu.NONE, routeFragment.getString(R.string.move) + "…").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // Id 3 only holds the submenu; onPrepareActionMode enables it for one checked
                // entry or one folder, while its children 201, 5 and 4 get their own rules.
                SubMenu editMenu = menu.addSubMenu(Menu.NONE, 3, Menu.NONE, ExportFileNames.withEllipsis(routeFragment.getActivity(), R.string.edit, "…"));
                editMenu.add(Menu.NONE, 201, Menu.NONE, R.string.edit_name);
                editMenu.add(Menu.NONE, 5, Menu.NONE, R.string.edit_route_points);
                editMenu.add(Menu.NONE, 4, Menu.NONE, R.string.edit_on_map);
                editMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 7, Menu.NONE, android.R.string.copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 200, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 11, Menu.NONE, ExportFileNames.withEllipsis(routeFragment.getActivity(), R.string.export, "…")).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 12, Menu.NONE, ExportFileNames.withEllipsis(routeFragment.getActivity(), R.string.share, "…")).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                return true;
            case 1:
                // The track menu has no submenu: 201 sits directly on the bar, and 11 and 12 both
                // call createRouteFromTrack, differing only in the boolean they pass.
                TrackListFragment trackFragment = (TrackListFragment) this.fragment;
                menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.show_details).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 202, Menu.NONE, trackFragment.getString(R.string.move) + "…").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 200, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 201, Menu.NONE, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 5, Menu.NONE, R.string.export).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 6, Menu.NONE, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 11, Menu.NONE, R.string.convert_to_route).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 12, Menu.NONE, R.string.track_back).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                return true;
            default:
                WayPointListFragment waypointFragment = (WayPointListFragment) this.fragment;
                // Id 0 reads show on map when the request code is 0 and select otherwise; the
                // click handler acts only when the code is 0.
                menu.add(Menu.NONE, 0, Menu.NONE, waypointFragment.getRequestCode() == 0 ? R.string.show_on_map : R.string.select).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // Details (10) is added only when this resource flag is true, so findItem(10) may
                // return null later.
                if (waypointFragment.getResources().getBoolean(R.bool.hasWaypointPhotos)) {
                    menu.add(Menu.NONE, 10, Menu.NONE, R.string.show_details).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }

                // The binder here comes from getSelectionHelper rather than a service-binding
                // getter; a null binder means no goto entry.
                TrackingBinder waypointBinder = (TrackingBinder) waypointFragment.getSelectionHelper().listener;
                // goto is only offered while none of the state flags 0x420 are set
                boolean checked = waypointBinder != null && (waypointBinder.service.getState() & 0x420) == 0;

                if (checked) {
                    menu.add(Menu.NONE, 1, Menu.NONE, R.string.Goto).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }

                menu.add(Menu.NONE, 202, Menu.NONE, waypointFragment.getString(R.string.move) + "…").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 200, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // Id 8 only holds the submenu; 201 inside it reaches onSharedItemClicked and 9
                // opens the coordinate editor.
                SubMenu waypointEditMenu = menu.addSubMenu(Menu.NONE, 8, Menu.NONE, new StringBuilder(waypointFragment.getString(R.string.edit)).append("…"));
                waypointEditMenu.add(Menu.NONE, 201, Menu.NONE, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                waypointEditMenu.add(Menu.NONE, 9, Menu.NONE, R.string.edit_coordinates).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 4, Menu.NONE, R.string.export).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 5, Menu.NONE, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 6, Menu.NONE, R.string.use_with_other_apps).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(Menu.NONE, 7, Menu.NONE, R.string.start_google_navigation).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                return true;
        }
    }

    /**
     * Each type branch first offers the id to onSharedItemClicked, then reports unhandled if the
     * concrete fragment has no selected items, and only then switches on the id. An unknown id
     * returns false; most known ids return true even when they end up doing nothing, for example
     * when no binder is present.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (this.type) {
            case 0: {
                if (this.onSharedItemClicked(actionMode, menuItem)) {
                    return true;
                }
                RouteListFragment routeFragment = (RouteListFragment) this.fragment;
                // Folders alone never reach the per-type actions: with folders selected but no
                // items, the click is reported unhandled.
                if (routeFragment.selectedItems.isEmpty()) {
                    return false;
                }
                ItemList items = routeFragment.selectedItems;
                long[] routeIds;
                // Ids are copied in selection order; routeId below is the first selected route and
                // serves every single-route action.
                if (items != null && !items.isEmpty()) {
                    int count = items.size();
                    routeIds = new long[count];
                    for (int i = 0; i < count; i++) {
                        routeIds[i] = ((ListItem) items.get(i)).id;
                    }
                } else {
                    routeIds = null;
                }

                if (routeIds == null || routeIds.length == 0) {
                    return false;
                }
                long routeId = ArraysKt.first(routeIds);
                switch (menuItem.getItemId()) {
                    case 1:
                        // Show on map, move and export work on the whole selection; the other
                        // route actions use only the first route.
                        routeFragment.showRoutesOnMap(routeIds);
                        return true;
                    case 2: {
                        // Start route does nothing when there is no binding handle or no binder;
                        // otherwise tracking starts for routeId with a UiActionCallback holding
                        // the fragment, the id and code 3.
                        ServiceBindingHandle handle = routeFragment.getServiceBinding();
                        if (handle != null) {
                            TrackingBinder binder = (TrackingBinder) handle.listener;
                            if (binder == null) {
                                return true;
                            }
                            FragmentActivity activity = routeFragment.requireActivity();
                            LocationUtils.startTrackingWithCallback(activity, binder, false, routeId, new UiActionCallback(routeFragment, routeId, 3));
                        }
                        return true;
                    }
                    case 4: {
                        // The map activity class is looked up through ServiceLocator and opened in
                        // route-editing mode for routeId. FLAG_ACTIVITY_SINGLE_TOP lets an
                        // existing map instance at the top of the task take the intent instead of
                        // a new one being created.
                        Intent intent = new Intent(routeFragment.getActivity(),
                                ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(routeFragment.getContext())).mapActivity);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("com.miberen.view.what", "com.miberen.edit.route");
                        intent.putExtra("routeIds", new long[]{routeId});
                        routeFragment.startActivity(intent);
                        return true;
                    }
                    case 5: {
                        Intent intent = new Intent(routeFragment.getActivity(), P2PRoutePointListActivity.class);
                        intent.putExtra("route_id", routeId);
                        routeFragment.startActivity(intent);
                        return true;
                    }
                    case 7: {
                        // Reading routeManager before it is set throws
                        // UninitializedPropertyAccessException naming the property; the following
                        // throw null is never reached because that call always throws.
                        RouteDatabase routeMan = routeFragment.routeManager;
                        if (routeMan == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("routeManager");
                            throw null;
                        }
                        ListItem route = routeMan.getRoute(routeId);
                        DuplicateRouteDialogFragment duplicateDialog = new DuplicateRouteDialogFragment();
                        Bundle farg = BundleKt.bundleOf(new Pair<>("action", 2));
                        String routeName;
                        // A missing route or a route without a name puts an empty name into the
                        // message instead of failing.
                        if (route == null || (routeName = route.name) == null) {
                            routeName = "";
                        }
                        farg.putString("msg", routeFragment.getString(R.string.duplicate_0_confirm, routeName));
                        farg.putString("bt.pos.txt", routeFragment.getString(android.R.string.copy));
                        farg.putString("cb.text", routeFragment.getString(R.string.reverse_route));
                        // The route id goes in a nested bundle under the ptbundle key, and the
                        // dialog targets routeFragment with request code 2.
                        Bundle ptb = new Bundle();
                        ptb.putLong("routeId", routeId);
                        farg.putBundle("com.miberen.mapapp.ptbundle", ptb);
                        duplicateDialog.setArguments(farg);
                        duplicateDialog.setTargetFragment(routeFragment, 2);
                        DialogUtils.showDialog(routeFragment, duplicateDialog);
                        return true;
                    }
                    case 14: {
                        Intent intent = new Intent(routeFragment.getActivity(), P2PRouteDetailsFragmentActivity.class);
                        intent.putExtra("routeIds", new long[]{routeId});
                        routeFragment.startActivity(intent);
                        return true;
                    }
                    case 17: {
                        Intent intent = new Intent(routeFragment.getActivity(), RouteInstructionsListFragmentActivity.class);
                        intent.putExtra("route_id", ((GpsTrackPoint) routeFragment.selectedItems.get(0)).id);
                        routeFragment.startActivity(intent);
                        return true;
                    }
                    case 202:
                        routeFragment.showFolderPicker(routeFragment.getString(R.string.routes), routeFragment.selectedItems);
                        return true;
                    case 11: {
                        FragmentActivity activity = routeFragment.requireActivity();
                        // Export gets its own copy of every selected id with export_only set and
                        // item type 3; share (12) differs by sending only routeId and leaving
                        // export_only unset.
                        long[] exportIds = Arrays.copyOf(routeIds, routeIds.length);
                        ShareDialogFragment exportDialog = new ShareDialogFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("export_only", true);
                        args.putInt("dbItemType", 3);
                        args.putLongArray("dbItemIDs", exportIds);
                        exportDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(activity, exportDialog, "dialog");
                        return true;
                    }
                    case 12: {
                        FragmentActivity activity = routeFragment.requireActivity();
                        ShareDialogFragment shareDialog = new ShareDialogFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("dbItemType", 3));
                        args.putLongArray("dbItemIDs", new long[]{routeId});
                        shareDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(activity, shareDialog, "dialog");
                        return true;
                    }
                    case 19:
                        // Shows the raw id of the first selected route as a long toast.
                        Toast.makeText(routeFragment.getContext(), "Route Id: " + routeId, Toast.LENGTH_LONG).show();
                        return true;
                    case 20: {
                        ServiceLocator.getAppSpecifics(routeFragment.requireContext());
                        return true;
                    }
                    case 21: {
                        GpsTrackPoint route = (GpsTrackPoint) CollectionsKt.first(routeFragment.selectedItems);
                        RouteDatabase routeMan = routeFragment.routeManager;
                        if (routeMan == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("routeManager");
                            throw null;
                        }
                        // Deletes the first selected route directly, with no confirmation dialog
                        // as id 200 uses.
                        routeMan.deleteRoute(route.id);
                        return true;
                    }
                    default:
                        return false;
                }
            }
            case 1: {
                if (this.onSharedItemClicked(actionMode, menuItem)) {
                    return true;
                }
                TrackListFragment trackFragment = (TrackListFragment) this.fragment;
                if (trackFragment.selectedItems.isEmpty()) {
                    return false;
                }
                // trackId is the first selected track. Show on map (1), export (5) and move use
                // every selected id, while the other actions use trackId.
                long trackId = ((Track) trackFragment.selectedItems.get(0)).id;
                switch (menuItem.getItemId()) {
                    case 1: {
                        ArrayList list = trackFragment.getSelectedItemIds();
                        FragmentActivity activity = trackFragment.requireActivity();
                        long[] ids = CollectionsKt.toLongArray(list);
                        // The id list is converted to a primitive array before the tracks are
                        // opened.
                        MapAppHelper.openTracks(activity, ids, true);
                        return true;
                    }
                    case 2: {
                        Intent intent = new Intent(trackFragment.getActivity(), TrackDetailsFragmentActivity.class);
                        intent.putExtra("trackId", trackId);
                        trackFragment.startActivity(intent);
                        return true;
                    }
                    case 5: {
                        ArrayList list = trackFragment.getSelectedItemIds();
                        ShareDialogFragment exportDialog = new ShareDialogFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("export_only", true);
                        // Item type 2 marks tracks, as 3 marks routes and 0 marks waypoints in the
                        // other branches.
                        args.putInt("dbItemType", 2);
                        args.putLongArray("dbItemIDs", CollectionsKt.toLongArray(list));
                        exportDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(trackFragment.getActivity(), exportDialog, "dialog");
                        return true;
                    }
                    case 6: {
                        ShareDialogFragment shareDialog = new ShareDialogFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("dbItemType", 2));
                        args.putLongArray("dbItemIDs", new long[]{trackId});
                        shareDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(trackFragment.getActivity(), shareDialog, "dialog");
                        return true;
                    }
                    case 17: {
                        // Deletes every row of both elevation tables in one transaction, then
                        // requests elevations again for trackId only. Because endTransaction runs
                        // in finally and setTransactionSuccessful comes after both deletes, a
                        // failure in either delete rolls back both.
                        SingletonHolder holder = DatabaseHolder.instanceHolder;
                        Context context = trackFragment.getContext();
                        DatabaseHolder dbHolder = (DatabaseHolder) holder.getInstance(context);
                        SQLiteDatabase db = dbHolder.db;
                        try {
                            db.beginTransaction();
                            db.delete("elevation_alts_and_dists", null, null);
                            db.delete("elevation_profiles", null, null);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        dbHolder.requestElevations(trackId, -1, new ActionCallbackHandler(trackFragment, 0));
                        return true;
                    }
                    case 202:
                        trackFragment.showFolderPicker(trackFragment.getString(R.string.tracks), trackFragment.selectedItems);
                        return true;
                    case 10: {
                        Context context = trackFragment.getContext();
                        ServiceLocator.getAppSpecifics(context);
                        Toast.makeText(context, "No track animation activity defined!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    case 11:
                        // Both ids build a route from the first selected track; only the boolean
                        // differs.
                        TrackListFragment.createRouteFromTrack(trackFragment, trackId, false);
                        return true;
                    case 12:
                        TrackListFragment.createRouteFromTrack(trackFragment, trackId, true);
                        return true;
                    default:
                        return false;
                }
            }
            default: {
                if (this.onSharedItemClicked(actionMode, menuItem)) {
                    return true;
                }
                WayPointListFragment waypointFragment = (WayPointListFragment) this.fragment;
                if (waypointFragment.selectedItems.isEmpty()) {
                    return false;
                }
                switch (menuItem.getItemId()) {
                    case 0:
                        // Acts only when the fragment has request code 0; otherwise id 0 is
                        // consumed with no action.
                        if (waypointFragment.getRequestCode() == 0) {
                            ItemList items = waypointFragment.selectedItems;
                            FragmentActivity activity = waypointFragment.getActivity();
                            if (items != null && items.size() > 0) {
                                Intent intent = new Intent(activity,
                                        ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(waypointFragment.getContext())).mapActivity);
                                intent.setAction("android.intent.action.VIEW");
                                // The map activity is told to show waypoints and receives their
                                // ids, in selection order, under wps_ids.
                                intent.putExtra("com.miberen.view.what", "com.miberen.view.wpoints_ids");
                                long[] ids;
                                if (items.isEmpty()) {
                                    ids = null;
                                } else {
                                    int count = items.size();
                                    ids = new long[count];
                                    for (int i = 0; i < count; i++) {
                                        ids[i] = ((ListItem) items.get(i)).id;
                                    }
                                }
                                intent.putExtra("wps_ids", ids);
                                waypointFragment.startActivity(intent);
                                return true;
                            }
                        }
                        return true;
                    case 1: {
                        // Goto uses only the first selected waypoint.
                        WayPoint point = (WayPoint) CollectionsKt.first(waypointFragment.selectedItems);
                        ServiceBindingHandle handle = waypointFragment.getSelectionHelper();
                        if (handle == null) {
                            return true;
                        }
                        TrackingBinder binder = (TrackingBinder) handle.listener;
                        // If there is no binder or sendWayPoint returns false, the list stays open.
                        // Only on success is the hosting activity finished.
                        if (binder == null || !LocationUtils.sendWayPoint(waypointFragment.getActivity(), binder, point)) {
                            return true;
                        }
                        // getActivity can be null once the fragment is detached, so finish is
                        // guarded.
                        Activity activity = waypointFragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                        return true;
                    }
                    case 4: {
                        // Export and share both return quietly when getSelectedItemIds is empty;
                        // otherwise every selected id goes to the dialog with item type 0.
                        ArrayList selectedIds = waypointFragment.getSelectedItemIds();
                        if (selectedIds.isEmpty()) {
                            return true;
                        }
                        ShareDialogFragment exportDialog = new ShareDialogFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("export_only", true);
                        args.putInt("dbItemType", 0);
                        args.putLongArray("dbItemIDs", CollectionsKt.toLongArray(selectedIds));
                        exportDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(waypointFragment.getActivity(), exportDialog, "dialog");
                        return true;
                    }
                    case 5: {
                        ArrayList selectedIds = waypointFragment.getSelectedItemIds();
                        if (selectedIds.isEmpty()) {
                            return true;
                        }
                        ShareDialogFragment shareDialog = new ShareDialogFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("dbItemType", 0));
                        args.putLongArray("dbItemIDs", CollectionsKt.toLongArray(selectedIds));
                        shareDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(waypointFragment.getActivity(), shareDialog, "dialog");
                        return true;
                    }
                    case 6: {
                        // Sharing with other apps uses only the first selected waypoint.
                        WayPoint point = (WayPoint) CollectionsKt.first(waypointFragment.selectedItems);
                        FragmentActivity activity = waypointFragment.requireActivity();
                        WaypointActions.shareWithOtherApps(point, activity);
                        return true;
                    }
                    case 7: {
                        WayPoint point = (WayPoint) CollectionsKt.first(waypointFragment.selectedItems);
                        // Navigation, like sharing, starts from the first selected waypoint only.
                        FragmentActivity activity = waypointFragment.requireActivity();
                        WaypointActions.startNavigation(point, activity);
                        return true;
                    }
                    case 14:
                        // requireNonNull throws if the fragment has no activity instead of
                        // creating the task with null; the task receives the first waypoint id.
                        new OfflineArchiveTask(Objects.requireNonNull(waypointFragment.getActivity()))
                                .execute(new Long[]{((WayPoint) CollectionsKt.first(waypointFragment.selectedItems)).id});
                        return true;
                    case 15:
                        // Launches on the main dispatcher in a newly created scope that is not
                        // tied to the fragment lifecycle; the coroutine body lives in
                        // ActionCoroutine with code 0.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, c) -> new ActionCoroutine(waypointFragment, 0).run(c));
                        return false;
                    // Ids 23 and 24 share and export every selected id, without the empty-list
                    // check used by 5 and 4.
                    case 23: {
                        ShareDialogFragment shareDialog = new ShareDialogFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("dbItemType", 0));
                        args.putLongArray("dbItemIDs", CollectionsKt.toLongArray(waypointFragment.getSelectedItemIds()));
                        shareDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(waypointFragment.getActivity(), shareDialog, "dialog");
                        return true;
                    }
                    case 24: {
                        ShareDialogFragment exportDialog = new ShareDialogFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("export_only", true);
                        args.putInt("dbItemType", 0);
                        args.putLongArray("dbItemIDs", CollectionsKt.toLongArray(waypointFragment.getSelectedItemIds()));
                        exportDialog.setArguments(args);
                        DialogUtils.showDialogWithTag(waypointFragment.getActivity(), exportDialog, "dialog");
                        return true;
                    }
                    case 202:
                        waypointFragment.showFolderPicker(waypointFragment.getString(R.string.waypoints), waypointFragment.selectedItems);
                        return true;
                    case 9: {
                        // Opens the coordinate editor for the first selected waypoint under wp.id;
                        // onPrepareActionMode enables this entry only for exactly one selected
                        // item.
                        ListItem point = (WayPoint) CollectionsKt.first(waypointFragment.selectedItems);
                        Intent intent = new Intent(waypointFragment.getActivity(), AddWaypointFromCoordinatesActivity.class);
                        intent.putExtra("wp.id", point.id);
                        waypointFragment.startActivity(intent);
                        return true;
                    }
                    case 10: {
                        // Details open for the first selected waypoint under the same wp.id key.
                        Intent intent = new Intent(waypointFragment.getActivity(), WaypointDetailsActivity.class);
                        intent.putExtra("wp.id", ((WayPoint) CollectionsKt.first(waypointFragment.selectedItems)).id);
                        waypointFragment.startActivity(intent);
                        return true;
                    }
                    case 11: {
                        ItemList items = waypointFragment.selectedItems;
                        if (items != null) {
                            items.size();
                        }
                        return true;
                    }
                    case 12: {
                        // With two selected items the distance is measured between them; with one,
                        // between the last known location and that item. Any other count, a
                        // missing location or a missing activity does nothing but still reports
                        // handled.
                        FragmentActivity activity = waypointFragment.getActivity();
                        if (activity == null) {
                            return true;
                        }
                        ItemList items = waypointFragment.selectedItems;
                        if (items.size() == 2) {
                            DistanceInfo pointA = (DistanceInfo) items.get(0);
                            DistanceInfo pointB = (DistanceInfo) waypointFragment.selectedItems.get(1);
                            AdsState.showDistanceBetween(activity, pointA, pointB);
                            return true;
                        }
                        if (items.size() == 1) {
                            Location location = waypointFragment.lastLocation;
                            if (location != null) {
                                // The current location becomes a point labelled with the location
                                // string so it can be measured like a selected waypoint.
                                AGeoPoint pointA = ExportFileNames.pointFromLocation(location, waypointFragment.getString(R.string.location));
                                DistanceInfo pointB = (DistanceInfo) waypointFragment.selectedItems.get(0);
                                AdsState.showDistanceBetween(activity, pointA, pointB);
                                return true;
                            }
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
        }
    }

    /**
     * Runs the shared rules first and then the type rules, which win for any id both touch.
     * Returns true for every type, so the menu is treated as changed on each prepare.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            case 0:
                onPrepareSharedItems(actionMode, menu);
                RouteListFragment routeFragment = (RouteListFragment) this.fragment;
                MenuItem item = menu.findItem(3);
                if (item != null) {
                    // The edit submenu holder stays enabled for one checked entry or one selected
                    // folder.
                    item.setEnabled(routeFragment.getCheckedItemIds().length == 1 || routeFragment.selectedFolders.size() == 1);
                }


                // Route-point and map editing need exactly one checked entry that is an item, and
                // that route must not have hasTime set; e.g. a single route with hasTime true
                // disables both 5 and 4. The && order matters: get(0) runs only after
                // selectedItems.size() is known to be 1.
                boolean enable = routeFragment.getCheckedItemIds().length == 1 && routeFragment.selectedItems.size() == 1 && !((GpsTrackPoint) routeFragment.selectedItems.get(0)).hasTime;
                item = menu.findItem(5);
                if (item != null) {
                    item.setEnabled(enable);
                }

                item = menu.findItem(4);
                if (item != null) {
                    item.setEnabled(enable);
                }
                return true;
            case 1:
                onPrepareSharedItems(actionMode, menu);
                // Show on map for tracks needs at least one selected track; folders alone leave it
                // disabled.
                boolean enable2 = ((TrackListFragment) this.fragment).selectedItems.size() > 0;
                MenuItem item2 = menu.findItem(1);
                if (item2 != null) {
                    item2.setEnabled(enable2);
                }
                return true;
            default:
                onPrepareSharedItems(actionMode, menu);
                WayPointListFragment waypointFragment = (WayPointListFragment) this.fragment;
                // One item count drives every waypoint rule below; e.g. with 2 items, ids 0, 5, 4
                // and 15 are enabled and 9 and 10 disabled.
                int selItemsSize = waypointFragment.selectedItems.size();
                boolean enable1 = selItemsSize > 0;
                MenuItem item1 = menu.findItem(0);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }


                enable1 = selItemsSize > 0;
                item1 = menu.findItem(5);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }


                enable1 = selItemsSize > 0;
                item1 = menu.findItem(4);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }

                // Editing coordinates needs exactly one waypoint.
                boolean enableSingle = selItemsSize == 1;
                item1 = menu.findItem(9);
                if (item1 != null) {
                    item1.setEnabled(enableSingle);
                }


                // Id 15 needs at least two selected items.
                enableSingle = selItemsSize > 1;
                item1 = menu.findItem(15);
                if (item1 != null) {
                    item1.setEnabled(enableSingle);
                }


                enable1 = selItemsSize == 2;
                item1 = menu.findItem(11);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }


                enable1 = selItemsSize == 2 || selItemsSize == 1 && waypointFragment.lastLocation != null;
                item1 = menu.findItem(11);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }


                // Details need exactly one selected waypoint.
                enable1 = selItemsSize == 1;
                item1 = menu.findItem(10);
                if (item1 != null) {
                    item1.setEnabled(enable1);
                }

                return true;
        }
    }

    /**
     * The base teardown runs first, then both selection lists on the host are emptied, so a later
     * mode starts with no folders or items selected.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        this.selectionHost.selectedFolders.clear();
        this.selectionHost.selectedItems.clear();
    }

    /**
     * Passes singleSelectionIds to the base class and keeps the host and the folder-disabled ids.
     * Used on its own it leaves type at 0 and fragment null, so the mode must be built through one
     * of the typed constructors below.
     */
    public SelectionActionModeCallback(WaypointFolderFragment host, List disabledWhenSelectedIds, List singleSelectionIds) {
        super(host, singleSelectionIds);
        this.selectionHost = host;
        this.disabledWhenSelectedIds = disabledWhenSelectedIds;
    }

    public SelectionActionModeCallback(RouteListFragment routeFragment) {
        // Route variant: the folder-disabled ids come from supportedItemTypes and the listed menu
        // ids go to the base class. type and fragment are set only after this(...) returns, so the
        // base constructor cannot see them.
        this(routeFragment, RouteListFragment.supportedItemTypes, CollectionsKt.listOf(new Integer[]{2, 3, 201, 4, 5, 7, 12, 14}));
        this.type = 0;
        this.fragment = routeFragment;
    }

    public SelectionActionModeCallback(TrackListFragment trackFragment) {
        // Track variant: type 1, with the folder-disabled ids taken from FOLDER_TYPES.
        this(trackFragment, TrackListFragment.FOLDER_TYPES, CollectionsKt.listOf(new Integer[]{2, 201, 6, 12, 11}));
        this.type = 1;
        this.fragment = trackFragment;
    }

    public SelectionActionModeCallback(WayPointListFragment waypointFragment) {
        // Waypoint variant: type 2, so every switch takes its default branch for this list.
        this(waypointFragment, WayPointListFragment.Companion.getItemTypes(), CollectionsKt.listOf(new Integer[]{1, 6, 7, 10}));
        this.type = 2;
        this.fragment = waypointFragment;
    }
}
