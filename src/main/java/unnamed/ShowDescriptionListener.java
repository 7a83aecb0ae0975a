package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.WaypointDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a WaypointEditDialog for wpId under the tag "dialog".
 */
public final class ShowDescriptionListener implements View.OnClickListener {
    public final WaypointDetailsActivity activity;
    public final long wpId;

    public ShowDescriptionListener(WaypointDetailsActivity activity, long wpId) {
        this.activity = activity;
        this.wpId = wpId;
    }

    @Override
    public final void onClick(View view) {
        int id = WaypointDetailsActivity.noneCode;
        WaypointEditDialog dialog = new WaypointEditDialog();
        Bundle args = new Bundle();
        args.putLong("wpId", this.wpId);
        // desc_focused is set only when Intrinsics.areEqual holds for the clicked view and tvDesc. Otherwise the
        // flag is absent from the arguments.
        if (Intrinsics.areEqual(view, this.activity.tvDesc)) {
            args.putBoolean("desc_focused", true);
        }
        dialog.setArguments(args);
        DialogUtils.showDialog(this.activity, dialog, "dialog");
    }
}
