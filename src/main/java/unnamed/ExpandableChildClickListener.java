/*
 * Handles a tap on a child row of an expandable-list dialog. In multi-select mode it flips the
 * row's checked state, mirrors the flip in the fragment's selection set as a group/child pair, and
 * enables the OK button only while the checked count meets the fragment's minimum; the dialog
 * stays open. Otherwise it looks up the return value at [group][child]. If the host activity is
 * alive and implements ExpandableListResultListener, it passes the fragment's action, that value
 * and the return data to the activity. It then dismisses the dialog whether or not a result was
 * delivered.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.dlg.ExpandableListResultListener;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;

public final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ExpandableListViewDialogFragment fragment;

    public ExpandableChildClickListener(ExpandableListViewDialogFragment expandableListViewDialogFragment) {
        this.fragment = expandableListViewDialogFragment;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public final boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
        ArrayList retValues;
        ExpandableListViewDialogFragment expandableListViewDialogFragment = this.fragment;
        if (expandableListViewDialogFragment.multiSelect) {
            AdapterView positionSource = expandableListViewDialogFragment.listview;
            // The flat list position counts group rows and child rows together, so checked state
            // is kept by that position while the selection set keys on the group/child pair.
            int positionForView = positionSource.getPositionForView(v);
            AbsListView checkedSource = expandableListViewDialogFragment.listview;
            boolean isItemChecked = checkedSource.isItemChecked(positionForView);
            boolean newChecked = !isItemChecked;
            GroupAndChildPosition groupAndChildPosition = new GroupAndChildPosition(groupPosition, childPosition);
            HashSet hashSet = expandableListViewDialogFragment.selections;
            // Adds the pair when the row was unchecked before the tap and removes it when it was
            // checked, so the set follows the toggle below.
            if (!isItemChecked) {
                hashSet.add(groupAndChildPosition);
            } else {
                hashSet.remove(groupAndChildPosition);
            }
            AbsListView targetList = expandableListViewDialogFragment.listview;
            targetList.setItemChecked(positionForView, newChecked);
            View view = expandableListViewDialogFragment.okButton;
            AbsListView countSource = expandableListViewDialogFragment.listview;
            // Example: with minSelections 2, checking a second row makes the count 2 and enables
            // OK; unchecking one drops it to 1 and disables OK again.
            view.setEnabled(countSource.getCheckedItemCount() >= expandableListViewDialogFragment.minSelections);
            // Returns without dismissing so the user can keep selecting.
            return true;
        }
        FragmentActivity activity = expandableListViewDialogFragment.getActivity();
        // When the activity is gone, finishing, destroyed or not a listener, no result is sent,
        // but the dialog is still dismissed below.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && (expandableListViewDialogFragment.getActivity() instanceof ExpandableListResultListener)) {
            ExpandableListViewDialogFragment.Groups groups = expandableListViewDialogFragment.groups;
            ExpandableListViewDialogFragment.RetValue retValue = null;
            // A missing groups object or return-value list leaves retValue null.
            if (groups == null || (retValues = groups.retValueList) == null) {
                retValues = null;
            } else {
                retValues = (ArrayList) retValues.get(groupPosition);
            }
            if (retValues != null) {
                retValue = (ExpandableListViewDialogFragment.RetValue) retValues.get(childPosition);
            }
            // A null entry at that group and child delivers nothing; the other branch only reads
            // the log level.
            if (retValue != null) {
                FragmentActivity resultActivity = expandableListViewDialogFragment.getActivity();
                ((ExpandableListResultListener) resultActivity).onResultReceived(expandableListViewDialogFragment.action, retValue, expandableListViewDialogFragment.returnData);
            } else {
                int level = Constants.logLevel;
            }
        }
        // Reached on every single-select tap, whether or not a result was delivered.
        expandableListViewDialogFragment.getDialog().dismiss();
        return true;
    }
}
