/*
 * A no-argument action bound to the restore activity, where caseIndex picks what invoke does. It
 * can open a document picker, start a restore with the chosen options, show or hide the view
 * model's dialog, or finish the activity. Every branch returns Unit. Several indexes share one
 * behaviour: cases 4 and 5 both finish, and case 3 and any index not listed both hide the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.miberen.mapapp.backup.JPCRestoreActivity;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RestoreActivityAction implements Function0 {
    public final int caseIndex;
    public final JPCRestoreActivity activity;

    public RestoreActivityAction(JPCRestoreActivity jPCRestoreActivity, int i) {
        this.caseIndex = i;
        this.activity = jPCRestoreActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        JPCRestoreActivity jPCRestoreActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                int i2 = JPCRestoreActivity.DEFAULT_RESULT;
                try {
                    // Asks the system for any openable document of any MIME type, with request
                    // code 2 for the activity's result callback.
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    jPCRestoreActivity.startActivityForResult(intent, 2);
                } catch (Exception e) {
                    int i3 = Constants.logLevel;
                    Toast.makeText(jPCRestoreActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                return unit;
            case 1:
                int i4 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$0 = this.activity;
                RestoreViewModel viewModel = this$0.getViewModel();
                Uri uri = viewModel.fileUri;
                // Nothing happens until a file has been picked, since the restore needs its Uri.
                if (uri != null) {
                    // The six option flags are read once here, so toggling them after launch does
                    // not affect this run.
                    boolean booleanValue = viewModel.restoreWaypoints.getValue().booleanValue();
                    boolean booleanValue2 = viewModel.restoreSettings.getValue().booleanValue();
                    boolean booleanValue3 = viewModel.restoreTracks.getValue().booleanValue();
                    boolean booleanValue4 = viewModel.restoreRoutes.getValue().booleanValue();
                    Context applicationContext = this$0.getApplicationContext();
                    // getExternalFilesDir can return null when shared storage is unavailable, and
                    // that null is passed on as is.
                    File externalFilesDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    boolean booleanValue5 = viewModel.restoreLayers.getValue().booleanValue();
                    boolean booleanValue6 = viewModel.restoreShapes.getValue().booleanValue();
                    CoroutineDispatcher backgroundDispatcher = Dispatchers.getDefault();
                    // The flags go to RestoreCoroutine in the order waypoints, tracks, routes,
                    // layers, shapes, settings, not the order in which they were read above; these
                    // positions must line up with RestoreCoroutine's parameters. The coroutine
                    // runs in a fresh scope on the main dispatcher, not in one tied to the
                    // activity.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreCoroutine(null, viewModel, this$0, uri, externalFilesDir, booleanValue, booleanValue3, booleanValue4, booleanValue5, booleanValue6, booleanValue2));
                }
                return unit;
            case 2:
                int i5 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$02 = this.activity;
                this$02.getViewModel().showDialog.setValue(Boolean.TRUE);
                return unit;
            case 3:
                int i6 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$03 = this.activity;
                this$03.getViewModel().showDialog.setValue(Boolean.FALSE);
                return unit;
            case 4:
                int i7 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$04 = this.activity;
                this$04.finish();
                return unit;
            case 5:
                int i8 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$05 = this.activity;
                this$05.finish();
                return unit;
            default:
                int i9 = JPCRestoreActivity.DEFAULT_RESULT;
                JPCRestoreActivity this$06 = this.activity;
                this$06.getViewModel().showDialog.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
