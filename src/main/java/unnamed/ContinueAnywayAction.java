/*
 * Routes a dialog's positive click by kind, with first and second holding the objects that kind
 * needs. Kind 1 maps each selection of the list dialog to its stored result and passes the results
 * as an array. Kind 3 returns the chosen file to the calling activity as a file uri and finishes
 * it. Any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.miberen.mapapp.dlg.ExpandableListResultListener;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Positive button of several dialogs. kind 1: the multi-select list dialog (second) hands the
 * checked rows to its activity (first). kind 3: the file browser (first) returns the chosen file
 * (second). kind 7: the power-save warning; the button only closes the dialog.
 */
public final class ContinueAnywayAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContinueAnywayAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                ExpandableListViewDialogFragment fragment = (ExpandableListViewDialogFragment) this.second;
                ExpandableListViewDialogFragment.Groups groups = fragment.groups;
                // Without a listener activity or loaded result lists nothing is reported, not even
                // an empty array.
                if (!(this.first instanceof ExpandableListResultListener) || groups == null || groups.retValueList == null) {
                    return;
                }
                ArrayList<ExpandableListViewDialogFragment.RetValue> values = new ArrayList<>();
                // Each selection is a group and child position; a selection whose group list is
                // null is skipped, so fewer results than selections can be returned.
                for (Object selection : fragment.selections) {
                    GroupAndChildPosition position = (GroupAndChildPosition) selection;
                    ArrayList group = groups.retValueList.get(position.group);
                    if (group != null) {
                        values.add((ExpandableListViewDialogFragment.RetValue) group.get(position.child));
                    }
                }
                ((ExpandableListResultListener) this.first).onResultsReceived(values.toArray(new ExpandableListViewDialogFragment.RetValue[0]));
                return;
            }
            case 3: {
                Activity activity = (Activity) this.first;
                activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile((File) this.second)));
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
