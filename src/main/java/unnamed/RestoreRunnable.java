package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.miberen.germany.R;

/**
 * Posted by CallbackAdapter (and MultiRoleHolder for the Compose restore screen) when the restore screen can't go on: kind 1 when the feature is not
 * unlocked, 0 when the feature check failed. It says why and closes the screen.
 */
public final class RestoreRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public RestoreRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        new AlertDialog.Builder(activity)
                .setTitle(this.kind == 1 ? R.string.dlg_pro_version_feature_title : R.string.error)
                .setMessage(this.kind == 1 ? R.string.dlg_feature_not_available_in_free_version_msg : R.string.error_occurred)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
