/*
 * Drives the contextual action bar over the stored-measurements list. onCreateActionMode builds up
 * to six actions, and onActionItemClicked dispatches on the item id using the current selection in
 * the fragment's MeasurementAdapter. onDestroyActionMode posts a runnable that refreshes that
 * adapter. Show on map, rename, share, export and save as shape act only on a selection of exactly
 * one item, while delete takes any non-empty selection. Dialogs report back to the fragment
 * through target-fragment request codes 2 for delete and 3 for rename.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.shapes.JPCShapeListActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MeasureActionModeCallback implements ActionMode.Callback {

    /**
     * Owner of the list; its recyclerView, measureMan and context are read again on each callback
     * and never cached here.
     */
    public final StoredMeasurementsFragment fragment;

    public MeasureActionModeCallback(StoredMeasurementsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the share dialog for one measurement. With exportOnly true the bundle carries
     * export_only=true; otherwise that key is absent. In both cases the dialog receives the item
     * type code 11 and a one-element id array.
     */
    public final void showShareDialog(boolean exportOnly, MeasurementItem item) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        if (exportOnly) {
            bundle.putBoolean("export_only", true);
        }
        bundle.putInt("dbItemType", 11);
        bundle.putLongArray("dbItemIDs", new long[]{item.id});
        dialog.setArguments(bundle);
        DialogUtils.showDialog(this.fragment, dialog);
    }

    /**
     * Adds actions with ids 1 to 6, and the id is what onActionItemClicked switches on. Only show
     * on map is always shown; the others appear as actions only if there is room.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getClass();
        menu.getClass();

        // Every item has
        // order 0, so the order of the add calls decides the menu layout.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 4, Menu.NONE, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 5, Menu.NONE, R.string.export).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Save as shape is added only while the fragment is attached and isFeatureEnabled(context,
        // 65536) is true. Otherwise id 6 is never in the menu.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Application application = activity.getApplication();
            application.getClass();
            Context context = application.getApplicationContext();
            CacheRepository repository = ServiceLocator.getAppSpecifics(context).createLayerFactory(application);
            context.getClass();
            if (repository.isFeatureEnabled(context, 65536)) {
                menu.add(Menu.NONE, 6, Menu.NONE, R.string.save_as_shape).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        // Rename and delete are added last, after the optional save action.
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.edit_name).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Returning true lets the action mode start.
        return true;
    }

    /**
     * Both recyclerView reads throw if the field was never initialised. The invalidate work is
     * posted rather than run inline, so it runs on a later pass of the view's message queue, after
     * this callback returns.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.getClass();
            MeasurementAdapter measurementAdapter = (MeasurementAdapter) adapter;
            View view2 = this.fragment.recyclerView;
            if (view2 != null) {
                view2.post(new InvalidateRunnable(measurementAdapter, 9));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        }
    }

    /**
     * Leaves the menu as built; nothing here depends on changing state.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    /**
     * Every known id from 1 to 6 returns true, even when its precondition fails and nothing
     * happens. Only an unknown id returns false, which leaves it to other handlers.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        menuItem.getClass();
        StoredMeasurementsFragment fragment = this.fragment;
        switch (menuItem.getItemId()) {
            case 1: {
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                adapter.getClass();
                ArrayList collection = ((MeasurementAdapter) adapter).getSelectedItems();
                // Requires exactly one selected item; with none or several, the click is consumed
                // and nothing happens.
                if (collection.size() == 1) {
                    ListItem item = (MeasurementItem) CollectionsKt.first(collection);
                    Context context = fragment.requireContext();
                    context.getClass();
                    // Opens the map activity class named by the app specifics with a VIEW action,
                    // tags the request as a measurement and passes its id.
                    Intent intent = new Intent(context, ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(context)).mapActivity);
                    intent.setAction("android.intent.action.VIEW");
                    intent.putExtra("com.miberen.view.what", "measurement");
                    intent.putExtra("measure_info_id", item.id);

                    Context activity = fragment.getActivity();
                    // Started only if the fragment is still attached; a detached fragment drops
                    // the intent without notice.
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 2: {
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                adapter.getClass();
                HashSet selectedIds = ((MeasurementAdapter) adapter).selectedIds;
                // Deletion accepts any non-empty selection. The boxed Long ids are unboxed into a
                // long[] inside a returnData Intent, which goes back to the fragment with request
                // code 2. Example: selection {3, 8} gives to_delete = {3, 8}, in HashSet iteration
                // order, which is unspecified.
                if (!selectedIds.isEmpty()) {
                    Long[] array = (Long[]) selectedIds.toArray(new Long[0]);
                    AlertDialogFragment deleteDialog = new AlertDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", fragment.getString(R.string.dlg_delete_confirm_msg));
                    bundle.putInt("action", 2);
                    Intent intent = new Intent();
                    array.getClass();
                    int size = array.length;
                    long[] ids = new long[size];
                    for (int i = 0; i < size; i++) {
                        ids[i] = array[i];
                    }
                    intent.putExtra("to_delete", ids);
                    bundle.putParcelable("returnData", intent);
                    deleteDialog.setArguments(bundle);
                    deleteDialog.setTargetFragment(fragment, 2);
                    deleteDialog.show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
                    return true;
                }
                break;
            }
            case 3: {
                RecyclerView recyclerView2 = fragment.recyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                adapter.getClass();
                ArrayList selected = ((MeasurementAdapter) adapter).getSelectedItems();
                // Rename works on exactly one item. The dialog gets the item's current name as the
                // suggestion, its id and action 3, and reports back with request code 3.
                if (selected.size() == 1) {
                    MeasurementItem measurementItem2 = (MeasurementItem) CollectionsKt.first(selected);
                    RenameDialog renameDialog = new RenameDialog();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", fragment.getString(R.string.edit_name));
                    bundle2.putString("name.sug", measurementItem2.name);
                    bundle2.putLongArray("itemIds", new long[]{measurementItem2.id});
                    bundle2.putInt("action", 3);
                    renameDialog.setArguments(bundle2);
                    renameDialog.setTargetFragment(fragment, 3);
                    renameDialog.show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
                    return true;
                }
                break;
            }
            case 4: {
                RecyclerView recyclerView3 = fragment.recyclerView;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                adapter.getClass();
                ArrayList selected = ((MeasurementAdapter) adapter).getSelectedItems();
                // Share and export (the next case) differ only in the exportOnly flag passed to
                // showShareDialog.
                if (selected.size() == 1) {
                    showShareDialog(false, (MeasurementItem) CollectionsKt.first(selected));
                    return true;
                }
                break;
            }
            case 5: {
                RecyclerView recyclerView4 = fragment.recyclerView;
                if (recyclerView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView4.getAdapter();
                adapter.getClass();
                ArrayList selected = ((MeasurementAdapter) adapter).getSelectedItems();
                if (selected.size() == 1) {
                    showShareDialog(true, (MeasurementItem) CollectionsKt.first(selected));
                    return true;
                }
                break;
            }
            case 6: {
                RecyclerView recyclerView5 = fragment.recyclerView;
                if (recyclerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView5.getAdapter();
                adapter.getClass();
                ArrayList selected = ((MeasurementAdapter) adapter).getSelectedItems();
                Context context2 = fragment.getContext();
                // Needs exactly one selected item and an attached context. The measurement is
                // reloaded from measureMan by id rather than taken from the adapter row, and a
                // null result ends the case without saving.
                if (selected.size() == 1 && context2 != null) {
                    DiskUsageProvider measurementProvider = fragment.measureMan;
                    if (measurementProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("measureMan");
                        throw null;
                    }
                    MeasurementItem measurementItem3 = measurementProvider.getMeasurement(((MeasurementItem) CollectionsKt.first(selected)).id);
                    if (measurementItem3 != null) {
                        int type = measurementItem3.type;
                        ArrayList points = measurementItem3.points;
                        HashMap labels = new HashMap<>();
                        DistanceValue stats = new DistanceValue(null, null);
                        FormatStyle2 formatStyle2 = FormatStyle2.NORMAL;
                        GeoFeatureCollection features = null;
                        // Type 0 is a path: its length from pathLength becomes the single label,
                        // and the points go into a polyline overlay. Each overlay takes the next
                        // value of the shared LocationProvider2.nextId counter.
                        if (type == 0) {
                            double length = new GeoCalculator().pathLength(points);
                            String lengthLabel = fragment.getString(R.string.length);
                            DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                            labels.put(lengthLabel, DistanceFormatter.formatDistance(length, null, stats).format(context2, formatStyle2));
                            features = new GeoFeatureCollection();
                            PolylineShape polylineOverlay = new PolylineShape(context2, LocationProvider2.nextId++, new HighlightShapeStyle(context2, 0));
                            polylineOverlay.properties = labels;
                            features.add(polylineOverlay);
                            Iterator it = points.iterator();
                            while (it.hasNext()) {
                                polylineOverlay.addPoint((AGeoPoint) it.next());
                            }
                        } else if (type == 1) {
                            DistanceMetric distanceCalculator = new GeodesicSolver();
                            points.getClass();
                            int size = points.size();
                            DistanceInfo last = (DistanceInfo) CollectionsKt.first(points);
                            double sum = 0.0;
                            int index = 1;
                            while (index < size) {
                                DistanceInfo next = (DistanceInfo) points.get(index);
                                sum = distanceCalculator.distance(last, next) + sum;
                                index++;
                                last = next;
                            }
                            double perimeter = distanceCalculator.distance((DistanceInfo) CollectionsKt.last(points), (DistanceInfo) CollectionsKt.first(points)) + sum;
                            double area = AreaCalculator.computeArea(points);
                            String perimeterLabel = fragment.getString(R.string.perimeter);
                            DecimalFormat decimalFormat2 = DistanceFormatter.decimalFormat;
                            labels.put(perimeterLabel, DistanceFormatter.formatDistance(perimeter, null, stats).format(context2, formatStyle2));
                            String areaLabel = fragment.getString(R.string.area);
                            // The return value of formatArea is not used; the area label is read
                            // from stats after the call.
                            DistanceFormatter.formatArea(area, null, stats);
                            labels.put(areaLabel, stats.format(context2, formatStyle2));
                            features = new GeoFeatureCollection();
                            PolygonFeature polygonOverlay = new PolygonFeature(LocationProvider2.nextId++, new HighlightShapeStyle(context2, 1));
                            polygonOverlay.properties = labels;
                            features.add(polygonOverlay);
                            Iterator it2 = points.iterator();
                            while (it2.hasNext()) {
                                polygonOverlay.addPoint((AGeoPoint) it2.next());
                            }
                        }
                        // Any other type leaves features null, so nothing is saved. The shape is
                        // named with the measure string and described as area or path according to
                        // its type.
                        if (features != null) {
                            String shapeDesc = type == 1 ? fragment.getString(R.string.area) : fragment.getString(R.string.path);
                            shapeDesc.getClass();
                            ShapeDatabase db = ShapeDatabase.getInstance(context2);
                            String shapeName = fragment.getString(R.string.measure);
                            shapeName.getClass();
                            // When saveShape returns -1, nothing is opened. On any other value,
                            // the shape list starts and this activity finishes.
                            if (db.saveShape(features, shapeName, shapeDesc) != -1L) {
                                FragmentActivity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.startActivity(new Intent(activity, JPCShapeListActivity.class));
                                    activity.finish();
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Unknown ids return false so that other handlers can take them.
            default:
                return false;
        }
        return true;
    }
}
