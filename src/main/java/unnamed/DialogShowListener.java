/*
 * Runs when an edit dialog first shows: it stores the dialog's positive button on the fragment and
 * sets that button's starting state. Kind 0 treats the fragment as a TrackEditDialogFragment. It
 * always disables the button and then selects, and for some fields focuses, the field named by
 * focusField. Any other kind treats the fragment as a WaypointEditDialog and disables the button
 * only while saveEnabled is false. The cast follows kind, so a kind that does not match the
 * fragment's real type makes onShow throw ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 selects the track edit path; any other value selects the waypoint path.
     */
    public final int kind;
    public final DialogFragment fragment;
    public final AlertDialog dialog;

    public DialogShowListener(DialogFragment dialogFragment, AlertDialog alertDialog, int n) {
        kind = n;
        fragment = dialogFragment;
        dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DialogFragment dialogFragment = fragment;
        AlertDialog alertDialog = dialog;

        switch (kind) {
            case 0: {
                // Disable the positive button and focus the requested input field
                TrackEditDialogFragment editDialog = (TrackEditDialogFragment)dialogFragment;
                // -1 is DialogInterface.BUTTON_POSITIVE. getButton can return null, which is why
                // setEnabled is guarded.
                Button button = alertDialog.getButton(-1);
                // The fragment's field is assigned even when the button is null.
                editDialog.positiveButton = button;
                if (button != null) {
                    button.setEnabled(false);
                }
                // focusField 0 selects the name text without requesting focus, 1 selects and
                // focuses the description, and 2 does the same for the activity field. Any other
                // value leaves every field untouched.
                int focusField = editDialog.focusField;
                if (focusField != 0) {
                    if (focusField != 1) {
                        if (focusField == 2) {
                            EditText etActivity = editDialog.etActivity;
                            if (etActivity == null) {
                                wn1.R0("etActivity");
                                throw null;
                            }
                            etActivity.selectAll();
                            View etActivityView = editDialog.etActivity;
                            if (etActivityView == null) {
                                wn1.R0("etActivity");
                                throw null;
                            }
                            etActivityView.requestFocus();
                        }
                    } else {
                        EditText etDesc = editDialog.etDesc;
                        if (etDesc == null) {
                            wn1.R0("etDesc");
                            throw null;
                        }
                        etDesc.selectAll();
                        View etDescView = editDialog.etDesc;
                        if (etDescView == null) {
                            wn1.R0("etDesc");
                            throw null;
                        }
                        etDescView.requestFocus();
                    }
                } else {
                    EditText etName = editDialog.etName;
                    if (etName == null) {
                        wn1.R0("etName");
                        throw null;
                    }
                    etName.selectAll();
                }
                break;
            }
            default: {
                WaypointEditDialog waypointDialog = (WaypointEditDialog)dialogFragment;
                Button button = alertDialog.getButton(-1);
                waypointDialog.positiveButton = button;
                // When saveEnabled is already true at show time, the button keeps its default
                // enabled state.
                if (!waypointDialog.saveEnabled && button != null) {
                    button.setEnabled(false);
                }
                break;
            }
        }
    }

}
