/*
 * Handles a click in one of four ways chosen by action, and each way casts the shared owner, data,
 * host and context fields to the types it needs. Action 0 acts on a map choice in an add-map
 * dialog: it checks whether the feature is enabled, may require an installable module, and then
 * starts an activity or opens a document picker. Action 1 switches the active route type on a
 * route calculation screen and reloads the route. Action 2 and every other value center and zoom
 * the map on the bounds of a legend item's route points or of a track.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value runs
     * the track branch.
     */
    public final int action;
    /**
     * The runtime types of owner, data, host and context depend on action, and each branch casts
     * them directly, so a mismatch throws ClassCastException on the first click.
     */
    public final Object owner;
    public final Object data;
    public final KeyEvent.Callback host;
    public final Context context;


    /**
     * Takes action as the last argument although it is the first field; the four objects must
     * match the types that the chosen action casts to.
     */
    public ActionClickListener3(Object owner, Object data, KeyEvent.Callback host, Context context, int action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AddMapDialog addMapDialog = (AddMapDialog) owner;
                MapChoice featureEntry = (MapChoice) data;
                FragmentActivity fragmentActivity = (FragmentActivity) host;

                // The feature number is used for the enabled check, is sent to the upgrade dialog
                // as "no", and is compared against the three numbers that need the extra module.
                final int featureNo = featureEntry.getFeature();
                CacheRepository repository = addMapDialog.getFeatureChecker();

                // A disabled feature shows the upgrade dialog and closes the add-map dialog, so
                // neither the module check nor the target is reached.
                if (!repository.isFeatureEnabled(addMapDialog.requireContext(), featureNo)) {
                    String string = fragmentActivity.getString(R.string.dlg_feature_not_available_in_free_version_msg);

                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();

                    ProVersionDialog proVersionDialog = new ProVersionDialog();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("piap", true);
                    arguments.putInt("no", featureNo);
                    arguments.putString("msg", string);
                    proVersionDialog.setArguments(arguments);

                    // Any fragment already tagged "dialog" is removed in the same transaction that
                    // adds the new one, so only one stays under that tag; a failure while showing
                    // is swallowed so that the dismiss below still runs.
                    try {
                        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("dialog");
                        if (findFragmentByTag != null) {
                            beginTransaction.remove(findFragmentByTag);
                        }

                        proVersionDialog.show(beginTransaction, "dialog");

                    } catch (Exception e) {
                        // ignored
                    }

                    addMapDialog.dismiss();
                    return;
                }
                // these features need the GDAL module to be installed
                if (featureNo == 64 || featureNo == 4096 || featureNo == 16384) {
                    // The check asks the holder for its instance with the click's context, while
                    // the install path asks with the application context; when the module is
                    // missing, the click ends here and the add-map dialog stays open.
                    SingletonHolder holder = SplitInstallHolder.holder;
                    if (!((SplitInstallHolder) holder.getInstance(context)).splitInstallManager.getInstalledModules()
                            .contains(context.getString(R.string.feature_libgdal_germany))) {
                        String string = fragmentActivity.getString(R.string.feature_libgdal_germany);

                        Context applicationContext = fragmentActivity.getApplicationContext();
                        SplitInstallHolder moduleInstaller = (SplitInstallHolder) holder.getInstance(applicationContext);

                        // The listener is stored on the installer instance so that the install
                        // result can reach this activity; it replaces any listener set before.
                        moduleInstaller.installListener = new ModuleInstallListener(string, fragmentActivity, 17, moduleInstaller);
                        ModuleInstallDialog moduleInstallDialog = new ModuleInstallDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("modName", string);
                        bundle.putString("modTitle", fragmentActivity.getString(R.string.feature_libgdal_title));
                        moduleInstallDialog.setArguments(bundle);
                        FragmentUtils.showDialog(fragmentActivity, moduleInstallDialog, "dialog");
                        return;
                    }
                }
                // The target decides the outcome: an activity class starts that activity, and a
                // code opens the document picker, whose result comes back with that code.
                LazyValue actionResult = featureEntry.getTarget();
                if (actionResult != null) {
                    // When the target has both an activity class and a code, the activity class is
                    // used.
                    Object value = actionResult.getActivityClass() != null ? actionResult.getActivityClass() : Integer.valueOf(actionResult.getCode());
                    if (value instanceof KClass) {
                        addMapDialog.startActivity(new Intent(addMapDialog.getContext(), JvmClassMappingKt.getJavaClass((KClass) value)));
                    } else if (value instanceof Integer) {
                        int intValue = (Integer) value;
                        // The value 16432 looks up the app specifics in place of the document picker.
                        if (intValue != 16432) {
                            new FilePickerHelper().openFilePicker(fragmentActivity, intValue, null, null);
                        } else {
                            ServiceLocator.getAppSpecifics(addMapDialog.getContext());
                        }
                    }
                    // The dialog closes after either outcome, including the special code.
                    addMapDialog.dismiss();
                    return;
                }
                // Reached only when the map choice has no target; the dialog stays open and only a
                // short message appears.
                Toast.makeText(context, "No return value defined", Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                PendingTileRequest selectionMode = (PendingTileRequest) owner;
                CalcRouteOnMapFragment modeSelector = (CalcRouteOnMapFragment) data;
                // The host must be the Button of the chosen route type, and it becomes the
                // selected one.
                Button button = (Button) host;

                // Clicking the button of the route type that is already active does nothing.
                if (selectionMode != modeSelector.getViewModel().currentRoute) {
                    // unselect what was selected before
                    View view2 = modeSelector.selectedRouteTypeButton;
                    if (view2 != null) {
                        view2.setSelected(false);
                    }
                    // set the new button as selected
                    button.setSelected(true);
                    // The button is remembered so that the next type switch can deselect it.
                    modeSelector.selectedRouteTypeButton = button;
                    // apply the new route type
                    modeSelector.getViewModel().currentRoute = selectionMode;
                    // loadRoute runs after the type is stored, so it calculates the new type.
                    modeSelector.getViewModel().loadRoute(context);
                    return;
                }
                // Reached only when the clicked type is already the current route, so nothing
                // changes.
                break;
            }
            case 2: {
                MapLegendFragment mapLegendFragment = (MapLegendFragment) owner;
                LegendItemView legendItem = (LegendItemView) data;
                ScreenTileMapView2 screenTileMapView2 = (ScreenTileMapView2) host;
                BaseMapActivity mapActivity = (BaseMapActivity) context;

                // The legend item's id selects the route points, and their bounding box drives
                // both the map center and the zoom.
                RouteDatabase value = mapLegendFragment.legendItemLazy.getValue();
                ArrayList points = value.getRoutePoints(legendItem.item.id);

                BBox84 bounds = BoundingBoxKt.boundingBoxOf(points);
                TiledMapLayer tiledMapLayer = screenTileMapView2.getTiledMapLayer();
                // Without a tiled layer the click leaves the map unchanged.
                if (tiledMapLayer != null) {
                    int zoomForBox = screenTileMapView2.getZoomForBox(bounds);
                    // The box's zoom is clamped into the layer's range: with min 3, max 17 and a
                    // box zoom of 19, max(3, 19) is 19 and min(17, 19) gives 17.
                    int min = Math.min(tiledMapLayer.getMaxZoomLevel(), Math.max(tiledMapLayer.getMinZoomLevel(), zoomForBox));
                    screenTileMapView2.setMapCenter(BBox84.centerOf(bounds));
                    // One level below the clamped zoom is requested, so the example above asks for
                    // 16; at the layer's minimum this value falls below it and is still passed to
                    // setZoomLevelIfValid as is.
                    mapActivity.setZoomLevelIfValid(min - 1);
                    screenTileMapView2.postInvalidate();
                } else {
                    return;
                }
                break;
            }
            default: {
                MapLegendFragment mapLegendFragment2 = (MapLegendFragment) owner;
                LegendItemView trackItem = (LegendItemView) data;
                ScreenTileMapView2 screenTileMapView22 = (ScreenTileMapView2) host;
                BaseMapActivity mapActivity2 = (BaseMapActivity) context;

                ExportHolder itemList = mapLegendFragment2.itemListLazy.getValue();
                // The lookup passes -1 with the track's id; a null record leaves bBox84 null and
                // the click does nothing.
                DownloadRequest trackInfo = itemList.findRecord(-1, ((Track) trackItem.item).id);

                AGeoPoint aGeoPoint = null;
                BBox84 bBox84 = trackInfo != null ? itemList.getBounds(new long[]{trackInfo.track.id}) : null;
                if (bBox84 != null) {
                    TiledMapLayer tiledMapLayer2 = screenTileMapView22.getTiledMapLayer();
                    if (tiledMapLayer2 == null) {
                        return;
                    }

                    // The bounds are requested again for the zoom and once more for the center,
                    // each time with the same single-element id array.
                    BBox84 trackBounds = itemList.getBounds(new long[]{trackInfo.track.id});
                    int zoomForBox2 = screenTileMapView22.getZoomForBox(trackBounds);
                    int min2 = Math.min(tiledMapLayer2.getMaxZoomLevel(), Math.max(tiledMapLayer2.getMinZoomLevel(), zoomForBox2));
                    BBox84 centerBounds = itemList.getBounds(new long[]{trackInfo.track.id});
                    if (centerBounds != null) {
                        aGeoPoint = BBox84.centerOf(centerBounds);
                    }
                    // The center is set only when the last bounds lookup returned a box, while the
                    // zoom below is applied either way.
                    if (aGeoPoint != null) {
                        screenTileMapView22.setMapCenter(aGeoPoint);
                    }
                    // Same clamp and one-level step as the route branch.
                    mapActivity2.setZoomLevelIfValid(min2 - 1);
                    screenTileMapView22.postInvalidate();
                    return;
                }
                break;
            }
        }
    }
}
