/*
 * Builds the recording and navigation part of an options menu from a state bitmask. It also sends
 * taps, activity results and location permission results to the TrackingBinder in controller.
 * buildTrackMenu adds items whose ids onOptionsItemSelected switches on. toggleRecording and the
 * stop-all item read the state again from controller.service instead of reusing the mask the menu
 * was built from. Every method call on controller is preceded by a null check, so with no
 * controller those actions are skipped. deleteTrack removes unsaved track data, and getSettings
 * returns a lazily created ExportHolder.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class TrackingMenuActivity extends TrackDeleteActivity implements ActivityResultListener {

    /**
     * Created on the first getSettings call from MultiActionFunction(this, 16). LazyKt.lazy
     * defaults to synchronized initialization, so the value is made only once.
     */
    public final Lazy settingsLazy = LazyKt.lazy(new MultiActionFunction(this, 16));
    /**
     * Set to the navigation-actions submenu at the end of buildTrackMenu. It keeps the earlier
     * submenu when buildTrackMenu returns early.
     */
    public SubMenu actionsSubMenu;
    /**
     * May be null. Each use checks it first, and toggleRecording treats null as state 0.
     */
    public TrackingBinder controller;

    /**
     * Empty overrides, so page scroll and selection callbacks do nothing here.
     */
    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {

        // Four request codes share the route reset, 35884 starts a coroutine, and any other code
        // is ignored. data is never read.
        switch (requestCode) {

            case 23169:
            case 23170:
            case 236575:
            case 5675345:
                if (controller != null) {
                    controller.resetRoute();
                }

                break;

            case 35884:
                // A new main-dispatcher scope is made for this one launch. The lambda hands its
                // continuation to ActionCoroutine2.run, built with this activity and kind 25.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ActionCoroutine2(this, 25).run((Continuation) continuation));
                break;

            default:
                break;
        }
    }

    /**
     * Deletes the recording's unsaved track data, as the unsaved-track screen's delete button
     * does. ActionCoroutine2 kind 25 runs it off the main thread after confirm action 35884.
     */
    @Override
    public void deleteTrack() {
        // Only the record found for the current time is considered. When loadUnsavedRecord returns
        // null nothing is deleted, and otherwise its single id is wrapped in an array for
        // deleteTracks.
        ExportHolder exportHolder = ExportHolder.getInstance(this);
        Track track = exportHolder.loadUnsavedRecord(this, System.currentTimeMillis());
        if (track != null) {
            exportHolder.deleteTracks(new long[]{track.id});
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each listed id consumes the tap and yields true, either directly or through break to the
        // final return, even when controller is null. Any other id, such as submenu 160902, goes
        // to super.
        switch (item.getItemId()) {
            case 160901:
                // toggleRecording calls resume when the service state has bit 0x100, and otherwise
                // runs the start-preconditions check.
                toggleRecording();
                return true;

            case 160905:
                LocationUtils.checkStartRecordingPreconditions(this, controller);
                return true;

            case 160910: {
                if (controller != null)
                    controller.stopRecording();
                return true;
            }

            case 160904: {
                if (controller != null)
                    controller.pause();
                break;
            }

            case 160906:
                if (controller != null) {
                    controller.resume();
                    return true;
                }

                break;

            case 160911: {
                // When the GPS provider is off, a message dialog is shown instead of the waypoint
                // dialog and the method returns.
                String GPS_DIALOG_TAG = "dlg.gps";

                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Any earlier dialog with the same tag is removed in the same transaction that
                    // shows the new one, so only one stays. show(ft, tag) adds the dialog and
                    // commits that transaction.
                    Fragment prev = fm.findFragmentByTag(GPS_DIALOG_TAG);
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    MessageDialogFragment dlg = new MessageDialogFragment();
                    dlg.show(ft, GPS_DIALOG_TAG);

                    return true;
                }

                // Without a last known location the dialog gets no arguments. Otherwise it
                // receives the location under "orderLoc".
                final Location lastLocation = LocationProvider2.getLastKnownLocation(this);
                WaypointSelectDialog selectDialog = new WaypointSelectDialog();
                if (lastLocation != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("orderLoc", lastLocation);
                    selectDialog.setArguments(args);
                }
                DialogUtils.showFragment(this, selectDialog, "dialog");

                return true;
            }

            case 160914: {

                // Same GPS check and location argument as case 160911, but this one opens
                // ItemSelectDialogFragment.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = fm.findFragmentByTag("dlg.gps");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    MessageDialogFragment df = new MessageDialogFragment();
                    df.show(ft, "dlg.gps");

                    return true;
                }
                ItemSelectDialogFragment selectDialog = new ItemSelectDialogFragment();
                final Location lastLocation = LocationProvider2.getLastKnownLocation(this);
                if (lastLocation != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("orderLoc", lastLocation);
                    selectDialog.setArguments(args);
                }
                DialogUtils.showFragment(this, selectDialog, "dialog");

                return true;
            }

            case 160915: {
                if (controller != null) {
                    controller.service.stopNavigation();
                }

                break;
            }

            case 160912: {
                if (controller != null)
                    controller.stopRouting();
                break;
            }

            case 160916: {
                if (controller != null) {
                    // The state is read once, so recording, prediction and routing can all be
                    // stopped in one tap. Masks 0x210, 0x840 and 0x420 are the same tests
                    // buildTrackMenu uses for its navActive, prediction and routingActive flags.
                    int state = controller.service.getState();
                    // Example: state 0x230 stops recording (0x230 & 0x210 = 0x210) and routing
                    // (0x230 & 0x420 = 0x020), but not navigation (0x230 & 0x840 = 0).
                    if ((state & 0x210) > 0) {
                        controller.stopRecording();
                    }
                    if ((state & 0x840) > 0) {
                        controller.service.stopNavigation();
                    }
                    if ((state & 0x420) > 0) {
                        controller.stopRouting();
                        return true;
                    }

                }
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public final void buildTrackMenu(Menu menu, int trackingState) {

        final PackageManager packageManager = getPackageManager();
        final boolean hasGps = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        // On an AMAZON device without the GPS feature nothing is added. The method returns before
        // the record entry and the actions submenu, so actionsSubMenu keeps its earlier value.
        if (LocationProvider2.vendor == DeviceVendor.AMAZON && !hasGps) {
            return;
        }

        MenuItem trackMenuItem;

        // Default record icon, kept when no state bit picks another and no unsaved track data
        // exists.
        int trackIcon = R.drawable.jk_tb_track_record_unsaved_data;
        Context ctx = getApplicationContext();

        // 0x180 is 0x100 | 0x80. With either bit set, the record entry becomes submenu 160902
        // holding stop 160905 plus either Continue 160906 (0x100 set) or pause 160904. Example:
        // state 0x80 gives pause and stop, and state 0x100 gives Continue and stop. With neither
        // bit set it is the single item 160901, handled by toggleRecording.
        if ((trackingState & 0x180) > 0) {
            SubMenu sub = menu.addSubMenu(Menu.NONE, 160902, Menu.NONE, R.string.record_track);

            if ((trackingState & 0x100) > 0) {
                MenuItem continueItem = sub.add(Menu.NONE, 160906, Menu.NONE, R.string.Continue);
                continueItem.setIcon(R.drawable.jk_tb_track_record_vector_daynight);

            } else {
                MenuItem stopItem = sub.add(Menu.NONE, 160904, Menu.NONE, R.string.bt_pause);
                stopItem.setIcon(R.drawable.jk_tb_pause_vector_daynight);
            }

            MenuItem stopItem = sub.add(Menu.NONE, 160905, Menu.NONE, R.string.stop);
            stopItem.setIcon(R.drawable.jk_tb_stop_vector_daynight);

            // sub.getItem() is the submenu's own entry in the parent menu, so the icon and
            // always-show flag go on that entry, not on its children.
            trackMenuItem = sub.getItem();
            trackMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // Icon priority is bit 2, then 0x100, then 0x80. So 0x102 shows the waiting icon, not
            // the paused one. With no bits set, the default icon changes only when unsaved track
            // data exists.
            if ((trackingState & 2) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_waiting_vector;
            } else if ((trackingState & 0x100) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_paused_vector;
            } else if ((trackingState & 0x80) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_active_vector;
            } else {
                // Stored data is queried only when no state bit has chosen an icon.
                ExportHolder settings = ExportHolder.holder.getInstance(ctx);
                if (settings.hasUnsavedTrackData()) {
                    trackIcon = R.drawable.jk_tb_track_record_vector_daynight;
                }
            }
            trackMenuItem.setIcon(trackIcon);

        } else {
            // The single item uses the same icon order as the submenu branch above.
            trackMenuItem = menu.add(Menu.NONE, 160901, Menu.NONE, R.string.record_track);

            if ((trackingState & 2) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_waiting_vector;
            } else if ((trackingState & 0x100) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_paused_vector;
            } else if ((trackingState & 0x80) > 0) {
                trackIcon = R.drawable.jk_tb_track_record_active_vector;
            } else {
                ExportHolder settings = ExportHolder.holder.getInstance(ctx);
                if (settings.hasUnsavedTrackData()) {
                    trackIcon = R.drawable.jk_tb_track_record_vector_daynight;
                }
            }

            trackMenuItem.setIcon(trackIcon);
            trackMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Each flag tests one lower and one higher bit: navActive is 0x10 | 0x200, routingActive
        // 0x20 | 0x400, prediction 0x40 | 0x800. The item icons below check the lower bit first,
        // so state 0x210 shows the waiting Goto icon.
        final boolean navActive = (trackingState & 0x210) > 0;
        final boolean routingActive = (trackingState & 0x420) > 0;
        final boolean prediction = (trackingState & 0x840) > 0;

        // Added with only a title. Its entry in the parent menu gets its icon after all items are
        // added.
        SubMenu actionsMenu = menu.addSubMenu(R.string.nav_actions);
        menu.setGroupCheckable(12, true, false);

        MenuItem item;
        // Counts checked items: Goto while navActive, routing and prediction. More than one adds
        // Stop all, 160916.
        int activeItemCount = 0;

        int iconRes = R.drawable.icon_jk_tb_goto_state;
        if (navActive) {
            // With navActive, Goto is the checked item 160910. Otherwise it is the unchecked item
            // 160911, disabled while routing is active.
            item = actionsMenu.add(12, 160910, Menu.NONE, R.string.Goto);

            if ((trackingState & 0x10) > 0) {
                iconRes = R.drawable.jk_tb_goto_waiting_vector;
            } else if ((trackingState & 0x200) > 0) {
                iconRes = R.drawable.jk_tb_goto_active_vector;
            }
            item.setIcon(iconRes);
            item.setCheckable(true);
            item.setChecked(true);

            activeItemCount += 1;
        } else {
            item = actionsMenu.add(12, 160911, Menu.NONE, R.string.Goto);

            if ((trackingState & 0x10) > 0) {
                iconRes = R.drawable.jk_tb_goto_waiting_vector;
            } else if ((trackingState & 0x200) > 0) {
                iconRes = R.drawable.jk_tb_goto_active_vector;
            }

            item.setIcon(iconRes);
            item.setCheckable(true);
            item.setChecked(false);

            item.setEnabled(!routingActive);
        }

        iconRes = R.drawable.icon_jk_tb_routing_state;

        // Start route appears only when neither routing nor prediction is active, and it is
        // disabled while navActive, matching Goto being disabled while routing.
        if (!routingActive && !prediction) {
            item = actionsMenu.add(12, 160914, Menu.NONE, R.string.start_route);
            iconRes = R.drawable.icon_jk_tb_routing_state;

            if ((trackingState & 0x20) > 0) {
                iconRes = R.drawable.jk_tb_p2p_navigation_waiting_vector;
            } else if ((trackingState & 0x400) > 0) {
                iconRes = R.drawable.jk_tb_p2p_navigation_active_vector;
            }

            item.setIcon(iconRes);
            item.setCheckable(true);
            item.setChecked(false);

            item.setEnabled(!navActive);
        }

        // Routing and prediction each add their own checked item titled navigation_active, ids
        // 160912 and 160915. Here iconRes starts from the routing default set above, since the
        // start-route block was skipped.
        if (routingActive) {
            item = actionsMenu.add(12, 160912, Menu.NONE, R.string.navigation_active);

            if ((trackingState & 0x20) > 0) {
                iconRes = R.drawable.jk_tb_p2p_navigation_waiting_vector;
            } else if ((trackingState & 0x400) > 0) {
                iconRes = R.drawable.jk_tb_p2p_navigation_active_vector;
            }
            item.setIcon(iconRes);
            item.setCheckable(true);
            item.setChecked(true);

            activeItemCount += 1;
        }

        if (prediction) {
            item = actionsMenu.add(12, 160915, Menu.NONE, R.string.navigation_active);

            if ((trackingState & 0x40) > 0) {
                iconRes = R.drawable.jk_tb_navigation_waiting_vector;
            } else if ((trackingState & 0x800) > 0) {
                iconRes = R.drawable.jk_tb_navigation_active_vector;
            } else iconRes = R.drawable.jk_tb_navigation_vector_daynight;

            item.setIcon(iconRes);
            item.setCheckable(true);
            item.setChecked(true);

            activeItemCount += 1;
        }

        // Example: navActive and prediction together make the count 2, so Stop all is added. A
        // single active item adds nothing.
        if (activeItemCount > 1) {
            MenuItem stopMI = actionsMenu.add(12, 160916, Menu.NONE, R.string.stop_all);
            stopMI.setIcon(R.drawable.jk_tb_stop_vector_daynight);
        }

        // The submenu entry sums up all three features. Any of 0x10, 0x20, 0x40 (mask 0x70) gives
        // the waiting icon, else any of 0x200, 0x400, 0x800 (mask 0xe00) the active one. Example:
        // 0x410 shows waiting, because the lower bits are checked first.
        item = actionsMenu.getItem();

        iconRes = R.drawable.icon_jk_tb_nav_state;
        if ((trackingState & 0x70) > 0) {
            iconRes = R.drawable.jk_tb_nav_waiting_vector;
        } else if ((trackingState & 0xe00) > 0) {
            iconRes = R.drawable.jk_tb_nav_active_vector;

        }
        item.setIcon(iconRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        actionsSubMenu = actionsMenu;
    }

    public final void toggleRecording() {
        // A null controller counts as state 0, so the tap goes to the start-preconditions check.
        int state = controller != null ? controller.service.getState() : 0;
        // With bit 0x100 set, controller.resume() runs and the start check is skipped.
        if ((state & 0x100) > 0) {
            if (controller != null)
                controller.resume();
            return;
        }
        LocationUtils.checkStartRecordingPreconditions(this, controller);
    }

    public void onUnsupported(long id) {
        // The id is ignored and the toast text is fixed.
        Toast.makeText(this, "Not implemented", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first for every request code, including the ones handled below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int REQUEST_LOCATION_REQUIRED_PERMISSIONS = 2400;
        final int REQUEST_PERMISSION_LOCATION_START_NAVI_TO_WP = 34587;
        final int REQUEST_PERMISSION_LOCATION_RECORD_TRACK = 18;
        final int REQUEST_PERMISSION_LOCATION_ADD_WPT = 19;
        final int REQUEST_PERMISSION_LOCATION_RESUME_ROUTING = 20;
        final int REQUEST_PERMISSION_LOCATION_ROUTE_CALC = 21;

        // Handled before the empty-results check, so the rationale is shown even when grantResults
        // is empty.
        if (requestCode == REQUEST_PERMISSION_LOCATION_START_NAVI_TO_WP) {
            DialogUtils.showPermissionRationale(this, null);
            return;
        }

        // An empty result array skips every remaining case.
        if ((grantResults.length == 0)) {
            return;
        }

        switch (requestCode) {

            case REQUEST_PERMISSION_LOCATION_RECORD_TRACK: {
                // Each case scans for ACCESS_FINE_LOCATION and stops at its first match, and only
                // the grant at that same index counts. Example: permissions [coarse, fine] with
                // grants [granted, denied] do nothing.
                for (int index = 0, len = permissions.length; index < len; index++) {
                    if (Intrinsics.areEqual(permissions[index], Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            if (controller != null) {
                                controller.startRecording();
                            }
                        }

                        break;
                    }
                }

                break;
            }

            case REQUEST_PERMISSION_LOCATION_ADD_WPT: {
                for (int index = 0, len = permissions.length; index < len; index++) {
                    if (Intrinsics.areEqual(permissions[index], Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            // The waypoint comes from LocationUtils.lastWayPoint. When it is null
                            // no waypoint is added, even after a grant.
                            WayPoint wp = LocationUtils.lastWayPoint;
                            if (wp != null) {
                                Location l = wp.getLocation();

                                if (controller != null) {
                                    controller.addWayPoint(l.getLatitude(), l.getLongitude(), wp.id, wp.name);
                                }

                            }
                        }

                        break;
                    }
                }

                break;
            }

            case REQUEST_PERMISSION_LOCATION_RESUME_ROUTING:
                // Same scan as above. On a grant controller.resetRoute() runs, the same call the
                // four result codes make in onActivityResult2.
                for (int index = 0, len = permissions.length; index < len; index++) {
                    if (Intrinsics.areEqual(permissions[index], Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            if (controller != null) {
                                controller.resetRoute();
                            }
                        }

                        break;
                    }
                }

                break;

            case REQUEST_PERMISSION_LOCATION_ROUTE_CALC:
                for (int index = 0, len = permissions.length; index < len; index++) {
                    if (Intrinsics.areEqual(permissions[index], Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            // A lastUpdateTime of -1 skips the route load.
                            long origin = LocationUtils.lastUpdateTime;
                            if (origin != -1L && controller != null) {
                                controller.loadRoute(origin);
                            }
                        }

                        break;
                    }
                }

                break;

            default:
                // Other codes were already passed to super at the start of this method.
                break;
        }
    }

    public final ExportHolder getSettings() {
        // A value of any other type would fail this cast with ClassCastException.
        return (ExportHolder) settingsLazy.getValue();
    }
}
