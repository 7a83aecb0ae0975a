/*
 * Drives the toolbar action mode for editing a route on the map: it builds the menu, inflates the
 * distance and detail views, takes the editing route overlay from the overlay manager and loads
 * any stored points for routeId into it. Menu clicks become undoable actions on the overlay's
 * navigationHelper, and each change refreshes the labels and menu states through updateViews and
 * onPrepareActionMode. In alternatives mode, edits instead ask the routing provider for routes,
 * and the results in routeResult feed both the detail labels and saving. saveRoute hands the
 * chosen data to a dialog. onDestroyActionMode asks to save unsaved changes, then undoes the
 * layout, overlay and orientation changes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.ui.AProgressbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.CollectionsKt;

public final class RouteEditCallback implements ActionMode.Callback {

    /**
     * Menu item ids: onCreateActionMode adds items with them, and onActionItemClicked and
     * onPrepareActionMode look items up by the same values, so each must stay distinct.
     */
    private static final int MENU_ID_SAVE = 1;
    private static final int MENU_ID_DELETE_POINT = 2;
    private static final int MENU_ID_REVERSE = 3;
    private static final int MENU_ID_CLEAR = 4;
    private static final int MENU_ID_UNDO = 5;
    private static final int MENU_ID_REDO = 6;
    private static final int MENU_ID_APPEND_WAYPOINT = 7;
    private static final int MENU_ID_CHOOSE_MAP = 8;
    private static final int MENU_ID_SHARE = 9;
    private static final int MENU_ID_CALC = 10;
    private static final int MENU_ID_PROVIDER = 11;

    /**
     * Overlay ids for the OverlayManager. While editing, the waypoint overlay is locked and the
     * editing route overlay is taken from the manager; the editing overlay is removed again in
     * onDestroyActionMode.
     */
    private static final int MAPOVERLAY_ID_WAYPOINT = 2;
    private static final int MAPOVERLAY_ID_INT_EDITING_ROUTE_OVERLAY = 9;

    public final BaseMapActivity activity;

    /**
     * -1 stands for a route not yet stored: no points are loaded, and a saved header with id -1
     * gets the "new route" dialog title.
     */
    public final long routeId;

    /**
     * This and the other detail labels are bound from the custom action view in onCreateActionMode
     * and stay null until then; updateDetails writes them.
     */
    public TextView distanceText;

    public TextView durationText;

    public TextView gainText;

    public TextView lossText;

    public LinearLayout containerRouteDetails;

    /**
     * May be null, so updateViews and the calc branch check it before use.
     */
    public ActionMode actionMode;

    /**
     * Inflated in onCreateActionMode without attaching it, and removed from the root layout in
     * onDestroyActionMode.
     */
    public View bottomContainer;

    public LinearLayout containerRouteAlternatives;

    public CheckBox calcRouteCheckBox;
    public AProgressbar calcProgressBar;

    public Spinner alternativeSpinner;

    public Button button;

    /**
     * Holds routePoints, highlightedPoint, routeLength and navigationHelper, the undo/redo history
     * every edit goes through. It is set in onCreateActionMode and used later without null checks.
     */
    public RouteOptions routeUiState;

    public RouteOverlay editRouteOverlay;

    /**
     * True only when a waypoint overlay was found and locked, so onDestroyActionMode unlocks it
     * only in that case.
     */
    public boolean overlayActive;

    public final Context appContext;

    /**
     * Set when the points are handed to the route calculation; it stops onDestroyActionMode from
     * asking to save.
     */
    public boolean pointsChanged;

    /**
     * A grey square, hidden at first, placed below the toolbar in onCreateActionMode and removed
     * on destroy.
     */
    public ImageView spotView;

    /**
     * Null when no provider info resolves; recalculateRoute then does nothing, and no listener is
     * bound.
     */
    public final ServiceFactory2 routeProvider;

    /**
     * A usable result has isDefault true and a non-empty entries list; otherwise its name is shown
     * as a message.
     */
    public ThemeOption routeResult;

    public boolean active;

    public final DistanceValue unitPrefs = new DistanceValue(null, null);

    /**
     * When true, point edits trigger recalculateRoute, and updateDetails and saveRoute read
     * routeResult instead of the raw overlay points.
     */
    public boolean alternativesMode;

    /**
     * Index of the selected route alternative, -1 if none is selected.
     */
    public int selectedAlternative = -1;

    /**
     * The stored header for routeId, if any; saveRoute prefers its title over the generated unique
     * name.
     */
    public GpsTrackPoint currentRoute;

    public RouteEditCallback(BaseMapActivity activity, long routeId) {
        this.activity = activity;
        this.routeId = routeId;

        Context ctx = activity.getApplicationContext();
        appContext = ctx;

        // The provider is resolved once here; with no provider info the factory is null.
        RouteProviderInfo info = KmlWriter.resolveProviderInfo(ctx);
        routeProvider = info != null ? info.createFactory(ctx) : null;
        this.active = true;
    }

    /**
     * The new point goes through an AddRoutePointCommand on navigationHelper, so it can be undone.
     * The overlay's highlighted point is handed to the command too.
     */
    public final void addPoint(AGeoPoint gp, boolean moveMapCenter) {
        AddRoutePointCommand aRPC = new AddRoutePointCommand(editRouteOverlay, activity.getMapView(), gp, editRouteOverlay.highlightedPoint);
        editRouteOverlay.navigationHelper.addAction(aRPC);
        // Refreshes the length label and invalidates the action mode, so undo and save become
        // enabled.
        updateViews();
        ScreenTileMapView2 map = activity.getMapView();
        if (moveMapCenter) {
            map.setMapCenter(gp);
        }

        // Redraws whether or not the center moved.
        map.postInvalidate();
    }

    /**
     * Requests a route for the current points from the routing provider.
     */
    public final void recalculateRoute() {
        // A fresh local read of the provider; without one no route is requested.
        ServiceFactory2 factory2 = routeProvider;
        if (factory2 == null) return;

        // This is the overlay's own list, passed to the task as is.
        ArrayList<AGeoPoint> points = editRouteOverlay.routePoints;
        // A route needs at least two points. With fewer, the drawn overview is cleared and only
        // the labels are refreshed.
        if (points.size() >= 2) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RouteRequestTask(this, factory2, points, null));
        } else {
            editRouteOverlay.setOverviewPoints(null);
            updateViews();
        }
    }

    /**
     * Save the route.
     *
     * @param confirm
     *     Set to {@code true} in case the user should be asked for confirmation.
     */
    public final void saveRoute(boolean confirm) {
        // With fewer than two points nothing is saved and nothing is shown.
        if (editRouteOverlay.routePoints.size() < 2) return;

        // create default route name.
        RouteDatabase db = RouteDatabase.getInstance(appContext);

        // A unique name built from the localized "route" string, used only when currentRoute has
        // no title.
        String name = db.uniqueName(appContext.getString(R.string.route));

        GpsTrackPoint gpsPoint = currentRoute;
        if (gpsPoint != null && gpsPoint.title != null) {
            name = gpsPoint.title;
        }
        // A new route gets a header carrying routeId, which may be -1.
        if (gpsPoint == null) {
            gpsPoint = new GpsTrackPoint(routeId, name);
        }

        RouteAlternative storeData = null;

        // In alternatives mode only a successful result gives data to store. An unset or
        // out-of-range selectedAlternative falls back to the first entry. Without a successful
        // result that has alternatives, storeData stays null and a snackbar reports an error.
        if (this.alternativesMode) {
            if (routeResult != null && routeResult.isDefault && !routeResult.entries.isEmpty()) {
                ArrayList<RouteAlternative> alternatives = routeResult.entries;
                if (selectedAlternative != -1) {
                    if (alternatives.size() > selectedAlternative) {
                        storeData = alternatives.get(selectedAlternative);
                    } else {
                        storeData = CollectionsKt.first(alternatives);
                    }
                } else {
                    storeData = CollectionsKt.first(alternatives);
                }
                // The chosen alternative's track takes the resolved name, so the dialog suggests
                // it.
                storeData.track.title = name;
            }
        } else {
            // Outside alternatives mode, the raw overlay points and their bounding box are stored
            // directly under the header.
            storeData = new RouteAlternative(gpsPoint, BoundingBoxKt.boundingBoxOf(editRouteOverlay.routePoints), editRouteOverlay.routePoints, null, null);
        }

        if (storeData != null) {
            // Without an action mode controller no dialog is shown, and no error appears either.
            ActionModeController amc = activity.actionModeHelper;
            if (amc != null) {
                // The data to store is placed in a static field for the save dialog to use.
                SelectionState.pendingRoute = storeData;
                ListItem routeGPXHeader = storeData.track;

                RouteEditDialogFragment routeEditDialog = new RouteEditDialogFragment();
                Bundle args = new Bundle();
                args.putBoolean("store_with_on_finish_listener", true);
                // Header id -1 gives the "new route" title; any other id asks to save changes.
                args.putString("title", amc.appContext.getString(routeGPXHeader.id == -1 ? R.string.new_route : R.string.dlg_save_changes_title));
                args.putString("name.sug", routeGPXHeader.title);

                // When confirming, as on leaving edit mode, a Discard button is offered and the
                // dialog cannot be cancelled.
                if (confirm) {
                    args.putString("bt.neg.txt", amc.appContext.getString(R.string.discard));
                    args.putBoolean("cnclbl", false);
                }
                // The action code tells the confirming save apart from a plain save.
                args.putInt("action", confirm ? 2312 : 2311);

                Bundle xtra = new Bundle();
                xtra.putLong("routeInfoId", routeGPXHeader.id);
                args.putBundle("xtra", xtra);
                routeEditDialog.setArguments(args);
                DialogUtils.showDialog(amc.activity, routeEditDialog, "dialog");
            }
        } else {
            Snackbar.make(activity.getRootLayout(), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * invalidate() makes the action mode call onPrepareActionMode again, which recomputes the
     * enabled state of save, undo, redo and delete.
     */
    public final void updateViews() {
        updateDetails();
        ActionMode am = actionMode;
        if (am != null) {
            am.invalidate();
        }
    }

    /**
     * Picks one of three displays. In alternatives mode, a failed result shows its name in the
     * distance label and a toast, with the details hidden. A usable result shows distance,
     * duration, gain and loss for the selected entry, or for the first entry when the selection is
     * -1 or past the end: selectedAlternative 1 with 3 entries shows entry 1, and 5 with 3 entries
     * shows entry 0. Otherwise, including alternatives mode with no result yet, only the overlay's
     * routeLength is shown.
     */
    public final void updateDetails() {
        ThemeOption r = routeResult;
        if (this.alternativesMode && r != null) {
            String name = r.name;
            ArrayList<RouteAlternative> alternatives = r.entries;
            if (!r.isDefault || alternatives.isEmpty()) {
                distanceText.setText(name);
                containerRouteDetails.setVisibility(View.GONE);
                Toast.makeText(activity, name, Toast.LENGTH_LONG).show();
            } else {
                RouteAlternative a;
                if (selectedAlternative != -1 && selectedAlternative < alternatives.size()) {
                    a = alternatives.get(selectedAlternative);
                } else {
                    a = CollectionsKt.first(alternatives);
                }
                distanceText.setText(activity.getString(R.string.length_0, DistanceFormatter.formatDistance(a.track.distance, false, unitPrefs).format(appContext, FormatStyle2.NORMAL)));
                durationText.setText(DistanceFormatter.formatDuration(a.track.endTime));
                gainText.setText("\u2197 " + DistanceFormatter.formatElevation(a.gain, unitPrefs).format(appContext, FormatStyle2.NORMAL));
                lossText.setText("\u2198 " + DistanceFormatter.formatElevation(a.loss, unitPrefs).format(appContext, FormatStyle2.NORMAL));
                containerRouteDetails.setVisibility(View.VISIBLE);
            }
        } else {
            distanceText.setText(activity.getString(R.string.length_0, DistanceFormatter.formatDistance(editRouteOverlay.routeLength, false, unitPrefs).format(appContext, FormatStyle2.NORMAL)));
            containerRouteDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Each handled id returns true; unknown ids return false, so the click is left to other
     * handlers.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_DELETE_POINT: {
                ScreenTileMapView2 map = activity.getMapView();
                AGeoPoint selPoint = editRouteOverlay.highlightedPoint;
                // Deletes only when the highlighted point is still part of the route, the same
                // test onPrepareActionMode uses to enable this item.
                if (selPoint != null && editRouteOverlay.routePoints.contains(selPoint)) {
                    RemovePointAction rpa = new RemovePointAction(editRouteOverlay, map, selPoint);
                    editRouteOverlay.navigationHelper.addAction(rpa);
                    if (this.alternativesMode) {
                        recalculateRoute();
                    }
                }
                return true;
            }
            case MENU_ID_REVERSE: {
                ReverseRouteAction rra = new ReverseRouteAction(editRouteOverlay, activity.getMapView());
                editRouteOverlay.navigationHelper.addAction(rra);
                if (this.alternativesMode) {
                    recalculateRoute();
                }
                return true;
            }
            // Clearing is recorded as an undoable action like the other edits.
            case MENU_ID_CLEAR: {
                ClearRouteAction cra = new ClearRouteAction(editRouteOverlay, activity.getMapView());
                editRouteOverlay.navigationHelper.addAction(cra);
                return true;
            }
            case MENU_ID_UNDO: {
                // undo() and redo() return false when nothing was applied, so the views are
                // refreshed only after a real change. In alternatives mode the route is requested
                // again instead.
                if (editRouteOverlay.navigationHelper.undo()) {
                    if (this.alternativesMode) {
                        recalculateRoute();
                    } else {
                        updateViews();
                    }
                    return true;
                }
                return true;
            }
            case MENU_ID_REDO: {
                if (editRouteOverlay.navigationHelper.redo()) {
                    if (this.alternativesMode) {
                        recalculateRoute();
                    } else {
                        updateViews();
                    }
                    return true;
                }
                return true;
            }
            // Opens the waypoint picker with mode 1, a limit of 100 and request code 24. Any
            // fragment already tagged "dialog" is removed in the same transaction, so only one is
            // shown.
            case MENU_ID_APPEND_WAYPOINT: {
                WaypointSelectDialog waypointSelectDialog = new WaypointSelectDialog();
                Bundle args = new Bundle();
                args.putInt("mode", 1);
                args.putInt("wp_limit", 100);
                args.putInt("reqCode", 24);
                waypointSelectDialog.setArguments(args);
                FragmentManager fm = this.activity.getSupportFragmentManager();
                if (fm != null) {
                    try {
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag("dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        waypointSelectDialog.show(ft, "dialog");
                    } catch (Exception e) {
                        // the dialog could not be shown
                    }
                }
                return true;
            }
            case MENU_ID_CHOOSE_MAP: {
                this.activity.refreshMapLayout();
                return true;
            }
            case MENU_ID_SHARE: {
                // Runs the share step as a main-thread coroutine; ActionCoroutine2 is given this
                // callback and code 7.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ActionCoroutine2(this, 7).run((Continuation) continuation));
                return true;
            }
            case MENU_ID_SAVE: {
                saveRoute(false);
                return true;
            }
            case MENU_ID_CALC: {
                // The route calculation accepts exactly a start and an end point; for example 3
                // points only show the toast.
                if (editRouteOverlay.routePoints.size() != 2) {
                    Toast.makeText(activity, "We need exactly 2 points.", Toast.LENGTH_SHORT).show();
                } else {
                    // Copies of the two points are handed over, so later changes to the overlay
                    // list leave them untouched.
                    AGeoPoint startPt = new AGeoPoint((AGeoPoint) editRouteOverlay.routePoints.get(0));
                    AGeoPoint endPt = new AGeoPoint((AGeoPoint) editRouteOverlay.routePoints.get(1));
                    ActionModeController amc = activity.actionModeHelper;
                    if (amc != null) {
                        ActionModeController.showRouteCalc(amc, startPt, endPt);
                    }
                    // Set before finishing, so onDestroyActionMode skips the save prompt for these
                    // points.
                    this.pointsChanged = true;
                    ActionMode am = actionMode;
                    if (am != null) {
                        am.finish();
                    }
                }
                return true;
            }
            case MENU_ID_PROVIDER: {
                AlertDialogFragment dlg = new AlertDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", "Routeprovider");
                RouteProviderInfo info = KmlWriter.resolveProviderInfo(appContext);
                // A null provider info leaves the message empty.
                args.putString("msg", info != null ? info.message : null);
                args.putBoolean("bt.neg.visible", false);
                dlg.setArguments(args);
                DialogUtils.showDialog(activity, dlg, "dialog");
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        // When the requested orientation is unspecified, behind or user, it is fixed to the
        // current one, so rotating cannot recreate the activity mid-edit. Any other requested
        // orientation is simply applied again. onDestroyActionMode resets it to unspecified.
        int rotation = activity.getResources().getConfiguration().orientation;
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER) {
            switch (rotation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                default:
                    break;
            }
        } else {
            activity.setRequestedOrientation(activity.getRequestedOrientation());
        }

        // Save, undo and redo start disabled; onPrepareActionMode enables them from the edit
        // history.
        MenuItem save = menu.add(Menu.NONE, MENU_ID_SAVE, Menu.NONE, R.string.save);
        save.setIcon(R.drawable.jk_tb_save_state).setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem undo = menu.add(Menu.NONE, MENU_ID_UNDO, Menu.NONE, R.string.undo);
        undo.setIcon(R.drawable.jk_tb_undo_state).setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem redo = menu.add(Menu.NONE, MENU_ID_REDO, Menu.NONE, R.string.redo);
        redo.setIcon(R.drawable.jk_tb_redo_state).setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem deletePoint = menu.add(Menu.NONE, MENU_ID_DELETE_POINT, Menu.NONE, R.string.delete_route_point);
        deletePoint.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem appendWP = menu.add(Menu.NONE, MENU_ID_APPEND_WAYPOINT, Menu.NONE, R.string.append_waypoint);
        appendWP.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem reverse = menu.add(Menu.NONE, MENU_ID_REVERSE, Menu.NONE, R.string.reverse_route);
        reverse.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem clear = menu.add(Menu.NONE, MENU_ID_CLEAR, Menu.NONE, R.string.clear_route);
        clear.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem chooseMap = menu.add(Menu.NONE, MENU_ID_CHOOSE_MAP, Menu.NONE, R.string.choose_map);
        chooseMap.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Inflated without a parent because the action mode hosts it as its custom view.
        View actionView = inflater.inflate(R.layout.actionview_routedist, null);
        distanceText = actionView.findViewById(R.id.tv_route_dist);
        containerRouteDetails = actionView.findViewById(R.id.container_route_details);
        durationText = actionView.findViewById(R.id.tv_route_duration);
        gainText = actionView.findViewById(R.id.tv_gain);
        lossText = actionView.findViewById(R.id.tv_loss);
        actionMode.setCustomView(actionView);

        LayoutInflater li = this.activity.getLayoutInflater();
        RelativeLayout container = this.activity.innerContainer;
        // The parent container supplies layout parameters, but the view is not attached here.
        bottomContainer = li.inflate(R.layout.actionmode_editroute_bottom_container, container, false);
        containerRouteAlternatives = bottomContainer.findViewById(R.id.container_route_alternatives);
        calcRouteCheckBox = bottomContainer.findViewById(R.id.cb_calc_route);
        calcProgressBar = bottomContainer.findViewById(R.id.pb_calc_route);
        alternativeSpinner = bottomContainer.findViewById(R.id.sp_calc_route);

        Resources res = this.activity.getResources();

        ImageView sv = new ImageView(this.activity);
        sv.setBackgroundColor(Color.parseColor("#cccccc"));
        sv.setVisibility(View.GONE);
        spotView = sv;

        // A 96dip square with a 1dip padding. Its top margin leaves room for the toolbar and is
        // larger when edge-to-edge is on.
        int pad = res.getDimensionPixelSize(R.dimen.dip1);
        spotView.setPadding(pad, pad, pad, pad);
        int w = res.getDimensionPixelSize(R.dimen.dip96);
        ViewGroup.LayoutParams llp = new RelativeLayout.LayoutParams(w, w);
        ((RelativeLayout.LayoutParams) llp).addRule(RelativeLayout.ALIGN_LEFT);
        ((RelativeLayout.LayoutParams) llp).topMargin = res.getDimensionPixelSize(EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED ? R.dimen.dip112 : R.dimen.dip72) + pad;
        ((RelativeLayout.LayoutParams) llp).leftMargin = pad;

        this.activity.getRootLayout().addView(spotView, llp);

        OverlayManager oem = this.activity.getOverlayManager();
        if (oem != null) {
            if (oem.hasOverlay(MAPOVERLAY_ID_WAYPOINT)) {
                // Locks the waypoint overlay while editing and records that, so only a locked
                // overlay is unlocked later.
                WayPointOverlay o = (WayPointOverlay) oem.getOverlay(MAPOVERLAY_ID_WAYPOINT);
                o.locked = true;
                overlayActive = true;
            }
            // Later methods use editRouteOverlay without a null check, so it is taken from the
            // overlay manager here. The overlay also gets this callback.
            RouteOverlay overlay = (RouteOverlay) oem.getOverlay(MAPOVERLAY_ID_INT_EDITING_ROUTE_OVERLAY);
            overlay.routeEditCallback = this;
            editRouteOverlay = overlay;
        }

        // For a stored route, the header and points are loaded, and the map is centered on their
        // bounding box and zoom. An empty point list leaves the overlay and map untouched.
        if (this.routeId != -1) {
            RouteDatabase db = RouteDatabase.getInstance(this.activity);
            currentRoute = db.getRoute(routeId);
            ArrayList<AGeoPoint> points = db.getRoutePoints(routeId);
            if (!points.isEmpty()) {
                BBox84 bbox = BoundingBoxKt.boundingBoxOf(points);
                ScreenTileMapView2 map = this.activity.getTileMapView();
                int gz = map.getZoomForBox(bbox);
                map.setMapCenter(BBox84.centerOf(bbox));
                map.hasTile(gz - 1);
                // The list is replaced and routeLength is set under the list's own lock, so code
                // locking the same list never sees new points paired with an old distance.
                synchronized (editRouteOverlay.routePoints) {
                    editRouteOverlay.routePoints.clear();
                    editRouteOverlay.routePoints.addAll(points);
                    editRouteOverlay.routeLength = GeoConstants.pathLength(points);
                }
            }
        }

        // Runs after the points are loaded, so the distance label shows the stored route's length.
        updateDetails();

        this.activity.prepareForEditing();
        this.activity.hideOverlays();
        this.activity.hideControls();
        this.activity.setEditMode(true);

        Application application = this.activity.getApplication();
        Context context = application.getApplicationContext();
        // When the feature check passes and a provider exists, a listener is bound on the provider
        // with this callback.
        if (ServiceLocator.getAppSpecifics(context).createLayerFactory(application).isFeatureEnabled(context, 32768)) {
            ServiceFactory2 factory2 = routeProvider;
            if (factory2 != null) {
                factory2.bindListener(activity, new DispatchLambda3(25, this, factory2));
            }
        }
        this.active = true;
        return true;
    }

    /**
     * Unsaved history prompts a confirming save, unless the points were already handed to the
     * route calculation.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        if (editRouteOverlay.navigationHelper.isDirty() && !pointsChanged) {
            saveRoute(true);
        }

        if (overlayActive) {
            OverlayManager oem = activity.getOverlayManager();
            if (oem != null) {
                WayPointOverlay o = (WayPointOverlay) oem.getOverlay(MAPOVERLAY_ID_WAYPOINT);
                o.locked = false;
            }

        }
        // The finally block resets the orientation and the active flag even if removing the
        // overlay throws.
        try {
            OverlayManager oem = activity.getOverlayManager();
            if (oem != null) {
                oem.removeOverlay(MAPOVERLAY_ID_INT_EDITING_ROUTE_OVERLAY);
            }
            activity.getMapView().postInvalidate();
            System.gc();
        } finally {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.active = false;
        }

        // Removes the views added to the root layout for editing, then restores the toolbar, data
        // fields, ads and normal mode.
        ViewGroup rl = activity.getRootLayout();
        rl.removeView(bottomContainer);
        rl.removeView(spotView);

        this.activity.showToolbar();
        this.activity.showDatafieldsIfPending();
        this.activity.showAdViews();
        this.activity.setEditMode(false);
    }

    /**
     * Menu states follow navigationHelper: save while dirty, undo while index > 0, redo while
     * index < actions.size(). For example, with 3 actions and index 2, both undo and redo are
     * enabled; with index 3, redo is disabled.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

        MenuItem save = menu.findItem(MENU_ID_SAVE);
        if (save != null) {
            save.setEnabled(this.editRouteOverlay.navigationHelper.isDirty());
        }

        MenuItem undo = menu.findItem(MENU_ID_UNDO);
        if (undo != null) {
            undo.setEnabled(editRouteOverlay.navigationHelper.index > 0);
        }

        MenuItem redo = menu.findItem(MENU_ID_REDO);
        if (redo != null) {
            redo.setEnabled(editRouteOverlay.navigationHelper.index < editRouteOverlay.navigationHelper.actions.size());
        }

        MenuItem deletePoint = menu.findItem(MENU_ID_DELETE_POINT);
        if (deletePoint != null) {
            // Delete is enabled only for a highlighted point still in routePoints, the same test
            // the click handler applies.
            AGeoPoint selPoint = editRouteOverlay.highlightedPoint;
            deletePoint.setEnabled(selPoint != null && editRouteOverlay.routePoints.contains(selPoint));
        }

        return true;
    }
}
