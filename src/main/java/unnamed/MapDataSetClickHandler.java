/*
 * Handles taps on map data sets in the list screen. Kind 0 toggles an item's selection in the view
 * model and updates its flags, and any other kind only shows a long-click toast. Selection mode
 * stays on while the selected list is non-empty. Adding an item also recomputes the dialog flag
 * and the loaded flag.
 */
package unnamed;

import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapDataSetClickHandler implements Function1 {
    public final int kind;
    public final MapDataSetsListActivity activity;

    public MapDataSetClickHandler(MapDataSetsListActivity mapDataSetsListActivity, int kind) {
        this.kind = kind;
        this.activity = mapDataSetsListActivity;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MapDataSetsListActivity mapDataSetsListActivity = this.activity;
        MapDataSet dataSet = (MapDataSet) value;
        switch (kind) {
            case 0:
                int defaultValue = MapDataSetsListActivity.DEFAULT_VALUE;
                MapDatasetsViewModel viewModel = mapDataSetsListActivity.getViewModel();
                MutableState selectionMode = viewModel.getSelectionMode();
                SnapshotStateList selectedItems = viewModel.getSelectedItems();
                // Tapping a selected item deselects it. For example, with one item selected,
                // removing it empties the list and ends selection mode.
                if (selectedItems.contains(dataSet)) {
                    selectedItems.remove(dataSet);
                    if (selectedItems.isEmpty()) {
                        selectionMode.setValue(Boolean.FALSE);
                    }
                } else {
                    // Every addition switches selection mode on, even when it is already on.
                    selectedItems.add(dataSet);
                    selectionMode.setValue(Boolean.TRUE);
                    // One collection anywhere in the selection is enough to turn the dialog flag
                    // (the share action) off.
                    boolean anyOtf = false;
                    if (!selectedItems.isEmpty()) {
                        Iterator iterator = selectedItems.iterator();
                        while (iterator.hasNext()) {
                            if (DataSetUtils.isCollection((MapDataSet) iterator.next())) {
                                anyOtf = true;
                                break;
                            }
                        }
                    }
                    // With a selection of one plain set and one collection, anyOtf is true and the
                    // dialog flag becomes false.
                    viewModel.getShowDialog().setValue(!anyOtf);
                    // Loaded becomes true only when the view model counts at least one map data
                    // set.
                    viewModel.getLoaded().setValue(Boolean.valueOf(viewModel.countMapDatasets() > 0));
                }
                // Shown after both the select path and the deselect path.
                Toast.makeText(mapDataSetsListActivity, "click", Toast.LENGTH_SHORT).show();
                break;
            default:
                int defaultValueLong = MapDataSetsListActivity.DEFAULT_VALUE;
                Toast.makeText(mapDataSetsListActivity, "long click", Toast.LENGTH_SHORT).show();
                break;
        }
        return unit;
    }
}
