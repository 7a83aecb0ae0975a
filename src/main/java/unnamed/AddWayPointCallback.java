/*
 * Runs the action mode for placing a new waypoint on the map. Creating the mode adds three menu
 * items and a custom coordinate bar, adds a save button to the FAB container, hides several map
 * decorations and starts a WayPointHandler on overlay 1. The add action takes the marked overlay
 * point, or else the map center, and builds a WayPoint from it. On Wi-Fi that waypoint goes to a
 * coroutine job; otherwise it goes straight to the edit dialog. Either the dialog path or the
 * destroy callback ends the mode, and destroying it removes the handler message, the overlay and
 * the save button.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class AddWayPointCallback implements ActionMode.Callback {

    /**
     * Item ids for the action-mode menu, matched in onActionItemClicked.
     */
    private static final int ACTION_MODE_ITEM_ADD_CHECKPOINT = 101;
    private static final int ACTION_MODE_ITEM_EDIT_COORDINATES = 102;
    private static final int ACTION_MODE_ITEM_UNITS_AND_FORMATS = 103;

    public final BaseMapActivity activity;
    public final Context context;
    public final Resources resources;
    public final LayoutInflater inflater;
    public final ScreenTileMapView2 mapView;
    public final WayPointManager waypointRepository;
    public final RelativeLayout fabContainer;
    public TextView typeView;
    public FloatingActionButton saveButton;
    public WayPointHandler waypointHandler;

    /**
     * Set in onCreateActionMode only when the overlay manager returns overlay 1. It stays null
     * otherwise, and addWaypointAtCenter then falls back to the map center.
     */
    public DefaultOverlay selectedPoint;

    public AddWayPointCallback(BaseMapActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.resources = context.getResources();
        this.inflater = activity.getLayoutInflater();
        this.mapView = activity.getMapView();
        this.fabContainer = activity.getFabContainer();
        this.waypointRepository = WayPointManager.getInstance(context);
    }

    /**
     * Requires typeView, which onCreateActionMode assigns before calling this. Reads the
     * coordinate converter from preferences, shows its projection name in the bar and returns it
     * so the caller can reuse the same converter for the WayPointHandler.
     */
    public final CoordConverter updateTypeLabel() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.getClass();
        CoordConverter formatter = CoordConverterPrefsKt.getCoordConverter(context);
        typeView.setText(formatter.getProjectionName(context));
        return formatter;
    }


    /**
     * The waypoint travels to the dialog as a parcelable under "wp_parc". Finishing the waypoint
     * action mode afterwards triggers onDestroyActionMode, which removes the overlay and the save
     * button.
     */
    public final void showWaypointDialog(WayPoint waypoint) {
        WaypointEditDialog dlg = new WaypointEditDialog();
        Bundle extras = new Bundle();
        extras.putBoolean("show_folders", true);
        extras.putParcelable("wp_parc", waypoint);
        dlg.setArguments(extras);
        DialogUtils.showDialog(activity, dlg, "dialog");

        ActionModeController ahc = activity.actionModeHelper;
        if (ahc != null) {
            ActionMode actionMode = ahc.waypointActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    public final void addWaypointAtCenter() {
        // Nothing is added and no dialog opens when AdsState.isAdFree returns true.
        if (AdsState.isAdFree(activity)) return;

        String baseName = context.getString(R.string.waypoint);
        String name = waypointRepository.defaultName(baseName);

        AGeoPoint agp = new AGeoPoint();
        // The overlay's float screen position is truncated to int pixels before conversion to geo
        // coordinates.
        if (selectedPoint != null && selectedPoint.pointSet) {
            Point p = new Point();
            p.set((int) selectedPoint.pointX, (int) selectedPoint.pointY);
            mapView.screenToGeoPoint(p.x, p.y, agp);
        } else {
            mapView.fillMapCenter(agp);
        }

        // Passes -1L as the id, the current time and the map's current zoom level.
        WayPoint waypoint = new WayPoint(-1L, name, agp.latitude, agp.longitude, false, System.currentTimeMillis(), mapView.getZoomLevel());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only an active, connected Wi-Fi network takes the coroutine path. A progress message is
        // shown, and the waypoint is handed to a BackgroundJobLambda launched in a Main-dispatcher
        // scope; the early return skips the direct dialog.
        if (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
            activity.showProgressMessage(context.getString(R.string.pgr_searching));
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJobLambda(this, waypoint, null, 0));
            return;
        }
        showWaypointDialog(waypoint);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_MODE_ITEM_ADD_CHECKPOINT:
                addWaypointAtCenter();
                return true;
            case ACTION_MODE_ITEM_EDIT_COORDINATES: {
                // Always uses the map center, even when an overlay point is marked, and sends it
                // as a two-element {lat, lon} array.
                AGeoPoint agp = mapView.fillMapCenter(new AGeoPoint());
                double currLat = agp.latitude;
                double currLon = agp.longitude;

                Intent intent = new Intent(activity, AddWaypointFromCoordinatesActivity.class);
                intent.putExtra("coords.latlon", new double[]{currLat, currLon});
                activity.startActivity(intent);

                ActionModeController ahc = activity.actionModeHelper;
                if (ahc != null) {
                    ActionMode actionMode = ahc.waypointActionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                }
                return true;
            }
            case ACTION_MODE_ITEM_UNITS_AND_FORMATS: {
                try {
                    // The target activity class name comes from a string resource. If no such
                    // class exists, the click reports false.
                    Class<?> clz = Class.forName(context.getString(R.string.prefs_activity_units_and_formats));
                    activity.startActivity(new Intent(context, clz));
                    return true;
                } catch (ClassNotFoundException e) {
                    int level = Constants.logLevel;
                }
                return false;
            }
            default:
                return false;
        }
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The add item stays in the bar in landscape, on sw600dp devices and on large or xlarge
        // layouts; otherwise it moves to the overflow menu.
        MenuItem miAdd = menu.add(Menu.NONE, ACTION_MODE_ITEM_ADD_CHECKPOINT, 0, R.string.add_waypoint).setIcon(R.drawable.jk_tb_save_vector);
        // the add action is always shown in the bar in landscape, on sw600dp devices and on large screens
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean largeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        miAdd.setShowAsAction(resources.getBoolean(R.bool.landscape) || resources.getBoolean(R.bool.is_sw600dp_device) || largeScreen ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(Menu.NONE, ACTION_MODE_ITEM_EDIT_COORDINATES, 0, R.string.edit_coordinates).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, ACTION_MODE_ITEM_UNITS_AND_FORMATS, 0, R.string.units_and_formats).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // tvCoords is not kept in a field; it reaches the screen only through the WayPointHandler
        // created below.
        View v = inflater.inflate(R.layout.actionmode_add_wp, null);
        TextView tvCoords = v.findViewById(R.id.tv_coords);
        typeView = v.findViewById(R.id.tv_type);
        mode.setCustomView(v);

        v.setOnClickListener(new ActionClickListener(this, 0));

        // Inflating against fabContainer without attaching gives RelativeLayout.LayoutParams,
        // which the cast and addRule calls below depend on.
        View bt = inflater.inflate(R.layout.actionmode_add_wp_save_fab, fabContainer, false);

        saveButton = (FloatingActionButton) bt;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        fabContainer.addView(saveButton, lp);

        // The fade-in runs only if the inflated button is not already visible, so it is not
        // animated twice.
        if (saveButton.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            saveButton.startAnimation(anim);
            saveButton.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(new ActionClickListener(this, 1));

        CoordConverter formatter = updateTypeLabel();

        OverlayManager overlayHandler = activity.getOverlayManager();
        // Overlay id 1 is the same id that onDestroyActionMode removes.
        DefaultOverlay pointOverlay = overlayHandler != null ? (DefaultOverlay) overlayHandler.getOverlay(1) : null;

        activity.hideZoomControls();
        activity.hideAttribution();
        activity.hideDatafields();
        activity.updateOverlayOpacity();
        activity.hideLegend();

        if (pointOverlay != null) {
            // Message 1 starts the handler's updates of the coordinate text. onDestroyActionMode
            // removes pending message 1 again.
            WayPointHandler wph = new WayPointHandler(mapView, pointOverlay, formatter, tvCoords);
            wph.sendMessage(wph.obtainMessage(1));
            this.waypointHandler = wph;

            this.selectedPoint = pointOverlay;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Pending updates are dropped before the overlay is removed, so the handler does not act
        // on an overlay that is gone.
        if (waypointHandler != null) {
            waypointHandler.removeMessages(1);
        }
        waypointHandler = null;

        OverlayManager overlayHandler = activity.getOverlayManager();
        if (overlayHandler != null) {
            overlayHandler.removeOverlay(1);
        }

        activity.showToolbar();
        activity.showAdViews();

        if (activity.mapSettings != null) {
            activity.mapSettings.setVisible(true);
        }

        activity.showDatafieldsIfPending();
        FloatingActionButton bt = this.saveButton;
        final RelativeLayout fabContainer = this.fabContainer;
        Context ctx = context;
        // The save button is removed from fabContainer only when the fade-out ends; with no
        // context it stays in place.
        if (ctx != null) {
            Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_out);
            anim.setAnimationListener(new RemoveViewOnAnimationEnd(bt, fabContainer));
            bt.startAnimation(anim);
        }

        ActionModeController ahc = activity.actionModeHelper;
        // Clearing the controller's reference marks the waypoint mode as ended for later finish
        // calls.
        if (ahc != null) {
            ahc.waypointActionMode = null;
        }
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the mode that the menu was not changed.
        return false;
    }
}
