/*
 * Drives the map's measuring mode as an ActionMode callback. On creation it pins the screen
 * orientation, takes the measure model from the overlay manager, inflates the value bar and an
 * optional path/area type panel, builds the menu, and loads either one stored measurement or a set
 * of shapes. Points that arrive through addPoint or from storage go into that shared model, and
 * each change ends in refresh. refresh recomputes length and area into measureResult, writes them
 * to the views and invalidates the mode, so onPrepareActionMode re-evaluates undo, redo, save and
 * delete. Menu clicks save, export, open unit dialogs or step the history, and onDestroyActionMode
 * removes the panel and overlay and gives back touch and orientation.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.StoredMeasurementsFragmentActivity;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.views.OnScreenCursorsView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.collections.CollectionsKt;

/**
 * Lives from onCreateActionMode to onDestroyActionMode. Many methods return early while mLayer is
 * null, and mLayer is null until onCreateActionMode looks up overlay 26.
 */
@SuppressWarnings({"unchecked", "DuplicatedCode"})
public final class MeasureActionCallback implements ActionMode.Callback {

    // Menu item ids. onCreateActionMode adds items under these ids, and both onActionItemClicked
    // and onPrepareActionMode match on them, so each value must stay distinct. Items appear in the
    // order they are added, not in id order, because every item is added with Menu.NONE as its
    // order.
    private static final int MI_ID_UNDO = 1;
    private static final int MI_ID_REDO = 2;
    private static final int MI_ID_UNITS = 3;
    private static final int MI_ID_PREFERENCES = 4;
    private static final int MI_ID_SAVE = 5;
    private static final int MI_ID_STORED_SHAPES = 6;
    private static final int MI_ID_EXPAND = 11;
    private static final int MI_ID_ADD_WAYPOINT = 12;
    private static final int MI_ID_DELETE_VERTEX = 14;
    // This id is added only when the feature check in onCreateActionMode passes.
    // onPrepareActionMode never looks it up, so the item's visibility is not recomputed
    // afterwards.
    private static final int MI_ID_SAVE_AS_SHAPE = 10;

    public final BaseMapActivity mapActivity;
    // A value of -1 means no single stored measurement to open. initialShapeIds is consulted only
    // in that case.
    public final long shapeId;
    public final long[] initialShapeIds;

    // Assigned near the end of onCreateActionMode. Until then it is null, which is why refresh
    // checks it before invalidating.
    public ActionMode actionMode;
    public TextView lengthValueView;

    // True from the end of onCreateActionMode until onDestroyActionMode finishes.
    public boolean actionModeActive = false;

    public ViewSwitcher viewSwitcher;

    public TextView areaValueView;
    public TextView perimeterValueView;

    // Shared scratch formatter. formatArea writes into it and formatDistance is also handed it, so
    // any text taken from it must be read before the next formatter call reuses it.
    public final DistanceValue unitFormat;
    // Unit settings passed as-is to DistanceFormatter, the first for lengths and perimeters, the
    // second for areas.
    public UnitSetting lengthCalc;
    public UnitSetting areaCalc;

    public View typePanel;
    public RadioButton pathTypeButton;
    public RadioButton areaTypeButton;
    public ImageView backgroundView;

    // Set by setMeasureType and not reset anywhere in this class.
    public boolean typeChanged;

    public MeasureModel mLayer;

    // computeMeasure fills this. x holds the path length or perimeter and y holds the area. The
    // Save dialog reads it without recomputing, so its text reflects the last refresh, whereas
    // Save as shape recomputes first.
    public final Vector2 measureResult;

    public final DiskUsageProvider mMeasureDb;
    public final WayPointManager mWaypointDb;

    public final float density;
    public OnScreenCursorsView cursorsView;

    // Only stores arguments and looks up the two databases. All views are bound later, in
    // onCreateActionMode, so UI methods must not run before that.
    public MeasureActionCallback(BaseMapActivity mapActivity, long shapeId, long[] initialShapeIds) {
        this.mapActivity = mapActivity;
        this.shapeId = shapeId;
        this.initialShapeIds = initialShapeIds;
        unitFormat = new DistanceValue(null, null);
        // dp1 resolved to pixels for the current display.
        density = mapActivity.getResources().getDimension(R.dimen.dp1);
        measureResult = new Vector2();
        mMeasureDb = DiskUsageProvider.holder.getInstance(mapActivity);
        mWaypointDb = WayPointManager.getInstance(mapActivity);
    }

    // Adds the point to the model, then refresh updates the values and menu state. With animate
    // set, the map is also centred on the new point. postInvalidate schedules a redraw so the new
    // vertex appears.
    public void addPoint(AGeoPoint geoPoint, boolean animate) {
        if (mLayer == null) return;

        mLayer.addPoint(mapActivity.getMapView(), geoPoint);

        refresh();

        final ScreenTileMapView2 mapView = mapActivity.getMapView();
        if (animate)
            mapView.setMapCenter(geoPoint);
        mapView.postInvalidate();
    }

    public void loadShapes(long[] ids) {
        WayPointManager mmdb = WayPointManager.getInstance(mapActivity);
        // Starts a coroutine on the main dispatcher and returns at once, so the shapes appear only
        // after the job runs. The job receives this callback, the waypoint store and the ids.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJobLambda(this, mmdb, ids, null, 23));
    }

    // Looks the measurement up synchronously on the calling thread. If nothing is found,
    // showMeasurement returns without changing anything.
    public void loadShape(long id) {
        DiskUsageProvider mmdb = DiskUsageProvider.holder.getInstance(mapActivity);
        showMeasurement(mmdb.getMeasurement(id));
    }

    // Stores the shown measurement under the name entered in the save dialog (action 34542).
    public void saveMeasurement(String name) {
        // Nothing is stored without a model or points. The menu offers Save only when there are at
        // least two vertices.
        if (mLayer == null || mLayer.points.isEmpty()) return;
        // -1L serves as the id before insertion.
        MeasurementItem m = new MeasurementItem(name, -1L);
        // Stores the mode ordinal, 0 for path and 1 for area. showMeasurement maps 0 back to PATH
        // and every other value to AREA.
        m.type = mLayer.mode.ordinal();
        m.points.addAll(mLayer.points);
        // The stored centre is the centre of the points' bounding box, not the current map centre.
        AGeoPoint center = BBox84.centerOf(BoundingBoxKt.boundingBoxOf(m.points));
        m.centerLat = center.latitude;
        m.centerLon = center.longitude;
        // The zoom level is stored, but showMeasurement restores only the centre, not this zoom.
        m.zoom = mapActivity.getMapView().getZoomLevel();
        mMeasureDb.insert(m);
        // refresh lets onPrepareActionMode re-check the store size, so the stored-measurements
        // item can appear after the first save.
        refresh();
    }

    // Shows a stored measurement: its points and type, centred on its stored map centre.
    private void showMeasurement(MeasurementItem m) {
        if (m == null || mLayer == null) return;
        ScreenTileMapView2 mapView = mapActivity.getMapView();
        // Clears the points first so the stored ones replace the current shape rather than extend
        // it.
        mLayer.points.clear();
        for (AGeoPoint p : m.points) mLayer.addPoint(mapView, p);
        mLayer.mode = m.type == 0 ? SelectionMode.PATH : SelectionMode.AREA;
        // Recentres on the saved centre, which saveMeasurement derived from the bounding box.
        mapView.setMapCenter(new AGeoPoint(m.centerLat, m.centerLon));
        refresh();
    }

    // Builds grouped unit lists for the current mode and opens them in one dialog. Each mode's
    // first group holds only the custom unit. Paths get metric, imperial and nautical groups from
    // unitsOf(1..3), while areas get fixed metric and imperial lists with no nautical group.
    public void showUnitsDialog() {
        if (mLayer == null) return;

        switch (mLayer.mode.ordinal()) {

            // path
            case 0: {
                ExpandableListViewDialogFragment.Groups groups = new ExpandableListViewDialogFragment.Groups();
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.prefs_cat_common, CollectionsKt.listOf(DistanceUnit.CUSTOM));
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.metric, ServiceLocator.unitsOf(1));
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.imperial, ServiceLocator.unitsOf(2));
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.nautical, ServiceLocator.unitsOf(3));
                // Each dialog has its own request code, 4565 for lengths and 4566 for areas.
                UnitDialogs.showUnitDialog(mapActivity, groups, 4565);
                break;
            }

            // area
            case 1: {
                ExpandableListViewDialogFragment.Groups groups = new ExpandableListViewDialogFragment.Groups();
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.prefs_cat_common, CollectionsKt.listOf(DistanceUnit.CUSTOM));
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.metric, CollectionsKt.listOf(new DistanceUnit[]{DistanceUnit.AREA_QM, DistanceUnit.AREA_QKM, DistanceUnit.AREA_HECTAR}));
                UnitDialogs.fillUnitGroups(mapActivity, groups, R.string.imperial, CollectionsKt.listOf(new DistanceUnit[]{DistanceUnit.AREA_SQUAREMILE, DistanceUnit.AREA_SQUAREFOOT, DistanceUnit.AREA_ACRE}));
                UnitDialogs.showUnitDialog(mapActivity, groups, 4566);
                break;
            }

            default:
                // Only the path and area ordinals are handled here.
                SwitchFactory.throwUnsupported();
                break;
        }

    }

    // Requires the type panel, because pathTypeButton and areaTypeButton are bound only when
    // onCreateActionMode inflated it. Checking a button also triggers the MeasureTypeListener
    // registered on it.
    public void setMeasureType(SelectionMode type) {
        typeChanged = true;
        switch (type.ordinal()) {
            // path
            case 0:
                pathTypeButton.setChecked(true);
                break;
            // area
            case 1:
                areaTypeButton.setChecked(true);
                break;
            default:
                SwitchFactory.throwUnsupported();
                // Returning here skips the refresh when the type is not one of the two handled
                // ones.
                return;
        }

        refresh();
    }

    // Values are updated before invalidate, so onPrepareActionMode sees the current model. The
    // cursor controls show only while a vertex is selected and hide when the model is null.
    public void refresh() {
        updateValues();
        if (actionMode != null) {
            actionMode.invalidate();
        }
        if (cursorsView != null) {
            cursorsView.setVisibility(mLayer != null && mLayer.selectedPoint != null ? View.VISIBLE : View.GONE);
        }
    }

    public void updateValues() {
        if (mLayer == null) return;

        Vector2 v = measureResult;
        // Fills the shared measureResult in place. x is the length and y is the area.
        mLayer.computeMeasure(v);

        final Context ctx = mapActivity;
        switch (mLayer.mode.ordinal()) {

            // path
            case 0: {
                lengthValueView.setText(DistanceFormatter.formatDistance(v.x, lengthCalc, unitFormat).format(ctx, FormatStyle2.NORMAL));

                // Switches only when the wrong child is shown, so the ViewSwitcher does not
                // restart its switch animation on every refresh.
                if (viewSwitcher.getDisplayedChild() != 0) {
                    viewSwitcher.setDisplayedChild(0);
                }
                break;
            }

            // area
            case 1: {

                // computeArea writes its result into unitFormat
                DistanceFormatter.formatArea(v.y, areaCalc, unitFormat);
                // The area text is read from unitFormat here, before the next line hands the same
                // unitFormat to formatDistance for the perimeter.
                areaValueView.setText(unitFormat.format(ctx, FormatStyle2.NORMAL));

                perimeterValueView.setText(mapActivity.getString(R.string.perimeter) + ": " + DistanceFormatter.formatDistance(v.x, lengthCalc, unitFormat).format(ctx, FormatStyle2.NORMAL));

                if (viewSwitcher.getDisplayedChild() != 1) {
                    viewSwitcher.setDisplayedChild(1);
                }
                break;
            }

            default:
                SwitchFactory.throwUnsupported();
                break;
        }

    }

    // Returns true when the click was handled. Add waypoint, delete vertex and unknown ids return
    // false, and undo and redo return true only when the history actually moved.
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem
            item) {
        String title;
        String description;
        switch (item
                .getItemId()) {
            case MI_ID_ADD_WAYPOINT: {
                // Opens the waypoint picker in mode 1 with request code 2318, passing this geo
                // point as a Location that carries only latitude and longitude.
                AGeoPoint geoPoint = MapView.createGeoPoint(mapActivity.getMapView());
                WaypointSelectDialog dlg = new WaypointSelectDialog();
                Bundle args = new Bundle();
                args.putInt("mode", 1);
                args.putInt("reqCode", 2318);
                Location location = new Location("");
                location.setLatitude(geoPoint.latitude);
                location.setLongitude(geoPoint.longitude);
                args.putParcelable("orderLoc", location);
                dlg.setArguments(args);
                DialogUtils.showDialog(mapActivity, dlg, "dialog");
                return false;
            }

            case MI_ID_STORED_SHAPES:
                // The result comes back to the activity under request code 45764.
                mapActivity.startActivityForResult(new Intent(mapActivity, StoredMeasurementsFragmentActivity.class), 45764);
                break;

            case MI_ID_DELETE_VERTEX: {
                // Acts only when the model has a selected vertex. The action is recorded through
                // the model's history, and refresh then updates the values, menu and cursor
                // visibility.
                AGeoPoint geoPoint = mLayer != null ? mLayer.selectedPoint : null;
                if (geoPoint != null) {
                    if (mLayer != null) {
                        ScreenTileMapView2 mapView = mapActivity.getMapView();
                        AddPointAction action = new AddPointAction(mLayer, mapView, geoPoint);
                        mLayer.history.addAction(action);
                    }
                    refresh();
                }
                return false;
            }

            case MI_ID_PREFERENCES: {
                Context ctx = mapActivity;
                Intent pIntent;

                try {
                    // The preferences activity class name comes from a string resource and is
                    // resolved by reflection. If the class is absent, the click does nothing.
                    Class<?> clz = Class.forName(ctx.getString(R.string.prefs_activity_units_and_formats));
                    pIntent = new Intent(ctx, clz);
                    ctx.startActivity(pIntent);
                } catch (ClassNotFoundException ignored) {
                    // no preferences activity available
                }

                break;
            }

            case MI_ID_SAVE: {

                // Uses the application context only to read strings and the coordinate converter.
                Context ctx = mapActivity.getApplicationContext();

                EnterMultiTextDialogFragment dlg = new EnterMultiTextDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", ctx.getString(R.string.save));
                args.putStringArray("text.hints", new String[]{ctx.getString(R.string.name), ctx.getString(R.string.desc)});

                // The suggested name is the formatted coordinate of the points' bounding-box
                // centre, or the generic measure label when there is no model.
                ArrayList<AGeoPoint> points = mLayer != null ? mLayer.points : null;
                if (points != null) {
                    BBox84 bb = BoundingBoxKt.boundingBoxOf(points);
                    AGeoPoint geoPoint = BBox84.centerOf(bb);
                    title = CoordConverter.formatPoint(CoordConverterPrefsKt.getCoordConverter(ctx), geoPoint);
                } else {
                    title = ctx.getString(R.string.measure);
                }

                description = "";
                if (mLayer != null) {
                    switch (mLayer.mode.ordinal()) {

                        // path
                        case 0: {
                            // Uses measureResult as last computed by refresh and does not
                            // recompute it.
                            description = DistanceFormatter.formatDistance(
                                    measureResult.x, lengthCalc, unitFormat)
                                    .format(ctx, FormatStyle2.NORMAL);
                            break;
                        }

                        // area
                        case 1: {
                            double area = measureResult.y;
                            DistanceFormatter.formatArea(area, areaCalc, unitFormat);
                            // Java evaluates arguments left to right, so the area text is taken
                            // from unitFormat before formatDistance reuses it. The result reads as
                            // area text, " / ", perimeter label, ": ", then the length.
                            description = PathBuilderHelpers2.concat(unitFormat.format(ctx, FormatStyle2.NORMAL), " / ",
                                    PathBuilderHelpers2.concat(mapActivity.getString(R.string.perimeter), ": ",
                                            DistanceFormatter.formatDistance(measureResult.x, lengthCalc, unitFormat).format(ctx, FormatStyle2.NORMAL)));
                            break;
                        }

                        default:
                            SwitchFactory.throwUnsupported();
                            return false;
                    }


                }

                // The suggestions line up by index with the hints, the name field with title and
                // the description field with description.
                args.putStringArray("text.sugs", new String[]{title, description});
                args.putInt("action", 34542);
                dlg.setArguments(args);
                FragmentManager fm = mapActivity.getSupportFragmentManager();
                if (fm != null) {
                    try {
                        FragmentTransaction ft = fm.beginTransaction();
                        // Removes any fragment already tagged "dialog" in the same transaction, so
                        // only one dialog with that tag exists. show then adds the new one and
                        // commits.
                        Fragment prev = fm.findFragmentByTag("dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        // If showing fails, for example because the state was already saved, the
                        // exception is swallowed and no dialog appears.
                        dlg.show(ft, "dialog");
                    } catch (Exception ignored) {
                        // dialog could not be shown
                    }
                }

                break;
            }

            case MI_ID_SAVE_AS_SHAPE: {
                Context ctx = mapActivity;
                if (mLayer != null) {

                    ArrayList<AGeoPoint> points = mLayer.points;
                    // Recomputes here, so the exported values match the current points even
                    // without a recent refresh.
                    mLayer.computeMeasure(measureResult);
                    HashMap<String, String> hmDetails = new HashMap<>();
                    description = null;
                    GeoFeatureCollection collection = new GeoFeatureCollection();
                    switch (mLayer.mode.ordinal()) {

                        // path
                        case 0: {
                            String keyLength = ctx.getString(R.string.length);
                            hmDetails.put(keyLength, DistanceFormatter.formatDistance(measureResult.x, lengthCalc, unitFormat).format(ctx, FormatStyle2.NORMAL));
                            description = ctx.getString(R.string.path);

                            // Each export takes a fresh id from the shared counter. The path uses
                            // style argument 0 and the polygon uses 1.
                            PolylineShape po = new PolylineShape(ctx, LocationProvider2.nextId++, new HighlightShapeStyle(ctx, 0));
                            // The properties map holds the formatted length for paths, and the
                            // perimeter then the area for polygons.
                            po.properties = hmDetails;
                            collection.add(po);

                            for (AGeoPoint gp : points) {
                                po.addPoint(gp);
                            }
                            break;
                        }

                        // area
                        case 1: {
                            String keyArea = ctx.getString(R.string.perimeter);
                            hmDetails.put(keyArea, DistanceFormatter.formatDistance(measureResult.x, lengthCalc, unitFormat).format(ctx, FormatStyle2.NORMAL));
                            // The same key variable is reused for the second property.
                            keyArea = ctx.getString(R.string.area);
                            double area = measureResult.y;
                            DistanceFormatter.formatArea(area, areaCalc, unitFormat);
                            hmDetails.put(keyArea, unitFormat.format(ctx, FormatStyle2.NORMAL));

                            PolygonFeature ao = new PolygonFeature(LocationProvider2.nextId++, new HighlightShapeStyle(ctx, 1));
                            ao.properties = hmDetails;
                            collection.add(ao);

                            for (AGeoPoint gp : points) {
                                ao.addPoint(gp);
                            }
                            description = ctx.getString(R.string.area);

                            break;
                        }

                        default:
                            SwitchFactory.throwUnsupported();
                            return false;
                    }

                    ShapeDatabase db = ShapeDatabase.getInstance(ctx);
                    title = ctx.getString(R.string.measure);
                    // Only a result other than -1 opens the shape list. The action mode is
                    // finished either way, which runs onDestroyActionMode.
                    long id = db.saveShape(collection, title, description);
                    if (id != -1) {
                        ActivityLauncher.launch(ctx, JPCShapeListActivity.class);
                    }
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                }
                break;
            }

            case MI_ID_UNITS:
                showUnitsDialog();
                break;

            case MI_ID_EXPAND: {
                ScreenTileMapView2 mapView = mapActivity.getMapView();

                // Parses a bundled KML asset and appends the points of the first section of its
                // first request to the model. The map is then centred on their bounding box.
                KmlParser imported = new KmlParser();
                TrackCollector doc = new TrackCollector();
                try {

                    imported.parse(mapActivity, doc, mapActivity.getAssets().open("Umriss_BRD.kml"), null);
                    // CollectionsKt.first throws NoSuchElementException when the parsed document
                    // has no requests or the request has no sections.
                    DownloadRequest glEntry = (DownloadRequest) CollectionsKt.first(doc.getRequests());

                    ArrayList<LocationFix> expList = CollectionsKt.first(glEntry.sections).points;
                    if (expList != null) {
                        for (LocationFix lfix : expList) {
                            if (mLayer != null) {
                                AGeoPoint geoPoint = new AGeoPoint(lfix.latitude, lfix.longitude);
                                mLayer.addPoint(mapView, geoPoint);
                            }
                        }

                        BBox84 bb = BoundingBoxKt.boundingBoxOf(expList);
                        AGeoPoint geoPoint = BBox84.centerOf(bb);
                        mapView.setMapCenter(geoPoint);
                        // The zoom level is computed for the box that fits the appended points.
                        int zoomLevel = mapView.getZoomForBox(bb);
                        mapView.hasTile(zoomLevel);

                        mapView.postInvalidate();

                        // Refreshes once, after all points are appended.
                        refresh();
                    }
                } catch (IOException | org.xml.sax.SAXException e) {
                    // Passes the exception on unchanged as an unchecked throw, since
                    // onActionItemClicked cannot declare it.
                    throw rethrow(e);
                }

                break;
            }

            case MI_ID_REDO: {
                if (mLayer != null) {
                    // redo reports whether anything changed. refresh runs only then, and the
                    // return value tells the caller whether the click took effect.
                    if (mLayer.history.redo()) {
                        refresh();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
            case MI_ID_UNDO: {
                if (mLayer != null) {
                    if (mLayer.history.undo()) {
                        refresh();
                        return true;
                    } else {
                        return false;
                    }

                }
                return false;
            }
            default:
                return false;
        }

        // Handled items that did not return earlier end here.
        return true;
    }

    // Steps run in order: fix orientation, find the model, bind the views, add the menu, lock the
    // UI, then load any initial shape. Loading comes last so the views and actionMode are set
    // before refresh runs.
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu
            menu) {

        int orientation = mapActivity.getRequestedOrientation();
        // A fixed orientation the activity already requests is kept. Otherwise the current
        // configuration is pinned, landscape to landscape and portrait to portrait, while square
        // falls back to unspecified.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
            mapActivity.setRequestedOrientation(mapActivity.getRequestedOrientation());
        } else {
            int surfaceOrientation = mapActivity.getResources().getConfiguration().orientation;
            switch (surfaceOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    mapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    mapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    mapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
            }
        }

        // 26: key of the measure overlay
        OverlayManager overlayManager = mapActivity.getOverlayManager();
        // Overlay key 26 is also the one removed in onDestroyActionMode. mLayer stays null when
        // there is no overlay manager.
        mLayer = (MeasureModel) (overlayManager != null ? overlayManager.getOverlay(26) : null);
        final ScreenTileMapView2 mapView = mapActivity.getMapView();

        LayoutInflater inflater = mapActivity.getLayoutInflater();
        // Inflates against the root layout without attaching, so the custom view gets proper
        // layout params.
        View customView = inflater.inflate(R.layout.actionview_measure, mapActivity.getRootLayout(), false);
        View vswAux = customView.findViewById(R.id.viewswitcher);
        viewSwitcher = (ViewSwitcher) vswAux;

        View tv = customView.findViewById(R.id.tv_length);
        lengthValueView = (TextView) tv;
        tv = customView.findViewById(R.id.tv_area);
        areaValueView = (TextView) tv;
        tv = customView.findViewById(R.id.tv_perimeter);
        perimeterValueView = (TextView) tv;
        // Shows a zero perimeter before any measurement exists.
        perimeterValueView.setText(DistanceFormatter.formatDistance(0.0, null, null).format(mapActivity, FormatStyle2.NORMAL));

        // Any exception while projecting or inflating leaves typePanel, both radio buttons and
        // cursorsView null, and creation goes on without the panel.
        try {
            // only add the type panel if both screen corners lie in the same grid zone
            GridProjection gm = new GridProjection();
            Rect screenArea = new Rect();
            mapView.invalidateRect(screenArea);
            AGeoPoint gp1 = new AGeoPoint(), gp2 = new AGeoPoint();
            // The top-left and bottom-right screen corners are converted to geo points and
            // normalized before being projected into grid zones.
            mapView.screenToGeoPoint(screenArea.left, screenArea.top, gp1);
            gp1.normalize();
            mapView.screenToGeoPoint(screenArea.right, screenArea.bottom, gp2);
            gp2.normalize();

            ProjectedPoint
                    p1 = new ProjectedPoint(),
                    p2 = new ProjectedPoint();

            gm.project(gp1, p1);
            gm.project(gp2, p2);

            if (p1.getZone().equals(p2.getZone())) {
                typePanel = inflater.inflate(R.layout.actionmode_measure_type, mapActivity.getRootLayout(), false);

                View vAux = typePanel.findViewById(R.id.onscreencursors);
                cursorsView = (OnScreenCursorsView) vAux;
                cursorsView.setListener(new CursorsListener(this, mapView, false));

                vAux = typePanel.findViewById(R.id.bt_type_path);
                pathTypeButton = (RadioButton) vAux;
                pathTypeButton.setOnCheckedChangeListener(new MeasureTypeListener(this, mapView, 0));

                vAux = typePanel.findViewById(R.id.bt_type_area);
                areaTypeButton = (RadioButton) vAux;
                areaTypeButton.setOnCheckedChangeListener(new MeasureTypeListener(this, mapView, 1));

                if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
                    ViewCompat.setOnApplyWindowInsetsListener(typePanel, new ThrowHelpers(21));
                }

                // The panel is added hidden, so the fade-in animation plays as it becomes visible,
                // anchored to the bottom-left of the root.
                typePanel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mapActivity.getRootLayout().addView(typePanel, rlp);
                if (typePanel.getVisibility() != View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(mapActivity, R.anim.fade_in);
                    typePanel.startAnimation(anim);
                    typePanel.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
            // the type panel is optional
        }

        customView.setOnClickListener(new MeasureViewClickListener(this, 20));

        mode.setCustomView(customView);
        Resources res = mapActivity.getResources();
        // Created only once per callback instance and reused by later action modes. The view is
        // square, one third of the screen width, so a 1080 px wide screen gives 360 × 360 px.
        if (backgroundView == null) {
            int sizeInPixels = res.getDimensionPixelSize(R.dimen.dip1);
            ImageView bckView = new ImageView(mapActivity);
            bckView.setBackgroundColor(Color.parseColor("#ffcccccd"));
            bckView.setVisibility(View.GONE);
            bckView.setPadding(sizeInPixels, sizeInPixels, sizeInPixels, sizeInPixels);

            int width = (int) (KmlWriter.getScreenWidth(mapActivity) / 3.0);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, width);

            rlp.addRule(RelativeLayout.ALIGN_LEFT);
            // The top margin is dip112 with edge-to-edge enabled and dip72 otherwise, plus one
            // dip1, which is also the left margin and the padding.
            rlp.topMargin = res.getDimensionPixelSize(
                    EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED ? R.dimen.dip112 : R.dimen.dip72) + sizeInPixels;
            rlp.leftMargin = sizeInPixels;

            mapActivity.getRootLayout().addView(bckView, rlp);
            if (mLayer != null) {
                // Hands the new view to the model. On later modes the model is not given the view
                // again here.
                mLayer.view = bckView;
            }
            backgroundView = bckView;
        }

        if (mLayer != null) {
            // Links the model back to this callback.
            mLayer.callback = this;
        }

        // Undo and redo always sit in the action bar. The remaining items go to overflow,
        // including Save and Stored measurements, which are added without an explicit setting.
        MenuItem mi = menu.add(Menu.NONE, MI_ID_UNDO, Menu.NONE, R.string.undo);
        mi.setIcon(R.drawable.jk_tb_undo_state);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mi = menu.add(Menu.NONE, MI_ID_REDO, Menu.NONE, R.string.redo);
        mi.setIcon(R.drawable.jk_tb_redo_state);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mi = menu.add(Menu.NONE, MI_ID_DELETE_VERTEX, Menu.NONE, R.string.delete);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        mi = menu.add(Menu.NONE, MI_ID_UNITS, Menu.NONE, R.string.units_and_formats);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        mi = menu.add(Menu.NONE, MI_ID_PREFERENCES, Menu.NONE, R.string.preferences);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(Menu.NONE, MI_ID_SAVE, Menu.NONE, R.string.save);
        menu.add(Menu.NONE, MI_ID_STORED_SHAPES, Menu.NONE, R.string.stored_measurements);

        mi = menu.add(Menu.NONE, MI_ID_ADD_WAYPOINT, Menu.NONE, R.string.append_waypoint);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        Application application = mapActivity.getApplication();
        Context ctx = application.getApplicationContext();
        CacheRepository crManager = ServiceLocator.getAppSpecifics(ctx).createLayerFactory(application);
        // Save as shape is offered only when this feature check passes.
        if (crManager.isFeatureEnabled(ctx, 65536)) {
            menu.add(Menu.NONE, MI_ID_SAVE_AS_SHAPE, Menu.NONE, R.string.save_as_shape);
        }

        mapActivity.hideControls();
        mapActivity.lockOrientation();
        mapActivity.setTouchLocked(true);
        // actionMode is set before any loading, so refresh from loadShape can invalidate it.
        actionMode = mode;
        actionModeActive = true;

        // A single stored measurement takes precedence over initialShapeIds.
        if (shapeId != -1L) {
            loadShape(shapeId);

        } else if (initialShapeIds != null) {
            loadShapes(initialShapeIds);
        }

        return true;
    }

    // Fades out the type panel if it is on screen, then detaches it and the measure overlay, and
    // restores the controls, touch input and unspecified orientation.
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (typePanel != null) {
            if (typePanel.getVisibility() != View.GONE) {
                // A panel that is not actually shown is hidden at once, without animation.
                if (!typePanel.isShown()) {
                    typePanel.setVisibility(View.GONE);

                } else {
                    Object tag = typePanel.getTag();
                    // The "inFadeOut" tag prevents starting a second fade-out on the same panel.
                    if (tag == null || !tag.equals("inFadeOut")) {
                        typePanel.setTag("inFadeOut");
                        Animation anim = AnimationUtils.loadAnimation(mapActivity, R.anim.fade_out);
                        anim.setAnimationListener(new FadeOutListener(typePanel, 1));
                        typePanel.startAnimation(anim);
                    }
                }

            }

            mapActivity.getRootLayout().removeView(typePanel);
        }
        OverlayManager oMan = mapActivity.getOverlayManager();
        if (oMan != null) {
            // Uses the same key 26 that onCreateActionMode used to look up the model.
            oMan.removeOverlay(26);
        }

        mapActivity.showToolbar();
        mapActivity.showDatafieldsIfPending();
        mapActivity.showAdViews();
        mapActivity.setTouchLocked(false);
        mapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        actionModeActive = false;
    }


    // Runs after each refresh via invalidate. Undo needs history index > 0, and redo needs the
    // index below the action count: with 3 actions and index 2 both are enabled, and at index 3
    // only undo is.
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem mi = menu.findItem(MI_ID_UNDO);
        mi.setEnabled(mLayer != null && mLayer.history.index > 0);
        mi = menu.findItem(MI_ID_REDO);
        mi.setEnabled(mLayer != null && (mLayer.history.index < ((ArrayList) mLayer.history.actions).size()));
        mi = menu.findItem(MI_ID_ADD_WAYPOINT);
        // Append waypoint is visible only when at least one waypoint exists.
        mi.setVisible(mWaypointDb.count() > 0);
        int vtxCnt = 0;
        if (mLayer != null && mLayer.points != null) {
            vtxCnt = mLayer.points.size();
        }
        mi = menu.findItem(MI_ID_SAVE);
        // Save needs at least two vertices. Delete needs at least one vertex and a selected point,
        // and Stored measurements needs a non-empty store.
        mi.setVisible(vtxCnt > 1);
        mi = menu.findItem(MI_ID_STORED_SHAPES);
        mi.setVisible(mMeasureDb.size() > 0);
        mi = menu.findItem(MI_ID_DELETE_VERTEX);
        mi.setVisible(vtxCnt > 0 && mLayer != null && mLayer.selectedPoint != null);
        return true;
    }

    // rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
