/*
 * Callback that a UsedStopLocationsDialogFragment runs for one of two actions, chosen by kind.
 * Kind 0 sets every selected item to false, sets hasChanges and selectionActive on the view model,
 * and relabels the apply button; any other kind asks the view model to remove unselected items.
 * Both branches return Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.miberen.germany.R;

import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ApplyAllLambda implements Function0 {
    public final int kind;
    public final UsedStopLocationsDialogFragment owner;


    /**
     * kind is the second constructor argument, even though the fragment is passed first.
     */
    public ApplyAllLambda(UsedStopLocationsDialogFragment usedStopLocationsDialogFragment, int process) {
        this.kind = process;

        this.owner = usedStopLocationsDialogFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit n = Unit.INSTANCE;
        UsedStopLocationsDialogFragment usedStopLocationsDialogFragment = this.owner;
        switch (kind) {
            case 0: {
                SelectionViewModel viewModel = usedStopLocationsDialogFragment.getViewModel();
                viewModel.hasChanges = true;
                MutableState applyLabel = viewModel.applyLabel;
                // The label comes from string resources, so it follows the device locale.
                String applyText = viewModel.getApplication().getApplicationContext().getString(R.string.apply);
                applyText.getClass();
                applyLabel.setValue(applyText);
                SnapshotStateMap selectedItems = viewModel.selectedItems;
                // Only values change here: each key already in the map is put back with false, so
                // the map keeps its size and no key is dropped.
                for (Number number : (Set<Number>) selectedItems.keySet()) {
                    selectedItems.put(number.longValue(), Boolean.FALSE);
                }

                viewModel.selectionActive = true;
                return n;
            }
        }
        usedStopLocationsDialogFragment.getViewModel().removeUnselected(UsedStopLocationsDialogFragment.stopCallback);
        return n;
    }
}
