/*
 * Builds and shows a single-choice dialog for picking distance units. fillUnitGroups turns a list
 * of units into one titled group of display labels with matching RetValueUnit return values.
 * showUnitDialog puts the groups object, as it stands at that call, into the arguments of an
 * ExpandableListViewDialogFragment, together with the apply label and the caller's action code.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.actionmodes.MeasureActionModeCallback;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class UnitDialogs {
    public static void fillUnitGroups(FragmentActivity fragmentActivity, ExpandableListViewDialogFragment.Groups groups, int titleRes, List units) {
        ArrayList labels = new ArrayList();
        ArrayList retVals = new ArrayList();
        // Labels and return values are added in step, so position i in each list refers to the
        // same unit.
        for (DistanceUnit distanceUnit : (List<DistanceUnit>) units) {
            // CUSTOM shows the Default string instead of a unit label, but it still returns
            // RetValueUnit(CUSTOM).
            if (distanceUnit == DistanceUnit.CUSTOM) {
                labels.add(fragmentActivity.getString(R.string.Default));
            } else {
                distanceUnit.getClass();
                String longLabel = ServiceLocator.unitLabel(fragmentActivity, distanceUnit, FormatStyle2.LONG);
                String shortLabel = ServiceLocator.unitLabel(fragmentActivity, distanceUnit, FormatStyle2.SHORT);
                // The short form is appended only when it differs from the long one. For example,
                // labels "meters" and "m" give "meters (m)", while identical labels appear once.
                if (!longLabel.equals(shortLabel)) {
                    longLabel = longLabel + " (" + shortLabel + ")";
                }
                labels.add(longLabel);
            }
            retVals.add(new MeasureActionModeCallback.RetValueUnit(distanceUnit));
        }
        String groupTitle = fragmentActivity.getString(titleRes);
        groupTitle.getClass();
        groups.putGroup(labels, retVals, groupTitle);
    }

    public static void showUnitDialog(FragmentActivity fragmentActivity, ExpandableListViewDialogFragment.Groups groups, int i) {
        ExpandableListViewDialogFragment expandableListViewDialogFragment = new ExpandableListViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multislct", false);
        bundle.putParcelable("groups", groups);
        bundle.putString("bt.pos.txt", fragmentActivity.getString(R.string.apply));
        bundle.putInt("action", i);
        expandableListViewDialogFragment.setArguments(bundle);
        DialogUtils.show(fragmentActivity, expandableListViewDialogFragment, "dialog");
    }
}
