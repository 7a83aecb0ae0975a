/*
 * Handles clicks for both buttons of the backup screen, with the action field choosing the branch.
 * Action 0 checks that the app's "backup" storage directory is writable. If it is, the activity's
 * view animator moves to its second child and a BackupTask runs. If not, a warning dialog opens.
 * Any other action shares the activity's shareFile from a coroutine started on the main
 * dispatcher, or shows a toast when there is no file to share.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.miberen.germany.R;
import com.miberen.mapapp.backup.BackupActivity;

import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class BackupClickListener implements View.OnClickListener {
    // 0: start the backup, otherwise: share the backup file
    public final int action;
    public final BackupActivity activity;

    public BackupClickListener(BackupActivity backupActivity, int i) {
        this.action = i;
        this.activity = backupActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int requestCode = BackupActivity.REQUEST_CODE;
                BackupActivity backupActivity = this.activity;
                Context applicationContext = backupActivity.getApplicationContext();
                if (AdsState.getStorageDir(applicationContext, "backup").canWrite()) {
                    ViewAnimator viewFlipper = backupActivity.viewFlipper;
                    if (viewFlipper == null) {
                        // viewFlipper is assigned later by the activity, so a click that arrives
                        // before it is set throws here instead of with a plain
                        // NullPointerException.
                        Intrinsics.throwUninitializedPropertyAccessException("viewFlipper");
                        throw null;
                    }
                    // The view switches before the task starts, so child 1 is already showing
                    // while the backup runs.
                    viewFlipper.setDisplayedChild(1);
                    new BackupTask(backupActivity).execute(new Void[0]);
                    return;
                }
                AlertDialogFragment dlg = new AlertDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", backupActivity.getString(R.string.dlg_wrn_sdcard_title));
                args.putString("msg", backupActivity.getString(R.string.dlg_wrn_sdcard_msg));
                // With no positive button, the dialog only tells the user about the storage
                // problem and offers nothing to confirm.
                args.putBoolean("bt.pos.visible", false);
                dlg.setArguments(args);
                DialogUtils.showDialog(backupActivity, dlg, "dialog");
                return;
            default:
                BackupActivity backupActivity2 = this.activity;
                File file = backupActivity2.shareFile;
                // A file set on the activity but since deleted counts as nothing to share and
                // takes the toast path.
                if (file != null && file.exists()) {
                    CoroutineDispatcher createScope = Dispatchers.getMain();
                    // The coroutine gets a fresh scope on the main dispatcher that nothing keeps a
                    // reference to, and it receives the activity and the file checked just above.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupShareCoroutine(backupActivity2, file, null, 0));
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(backupActivity2, "Nothing to share.", 0).show();
                    return;
                }
        }
    }
}
