/*
 * Click listener for the waypoint edit screen, whose behaviour is chosen by an event kind fixed at
 * construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.EditWaypointActivity;

public final class EditWaypointClickListener implements View.OnClickListener {
    public final EditWaypointActivity activity;
    public final int eventKind;

    public EditWaypointClickListener(EditWaypointActivity editWaypointActivity, int callbackKind) {
        this.eventKind = callbackKind;
        this.activity = editWaypointActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens an action dialog fragment with action 1 under the tag "dialog", and kind 1
        // starts photo picking.
        switch (this.eventKind) {
            case 0: {
                ActionDialogFragment actionDialogFragment = new ActionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("action", 1);
                actionDialogFragment.setArguments(bundle);
                DialogUtils.showDialog(this.activity, actionDialogFragment, "dialog");
                return;
            }
            case 1:
                this.activity.pickPhoto();
                return;
            // Any other kind falls back to photo picking, the same as kind 1.
            default:
                this.activity.pickPhoto();
                return;
        }
    }
}
