/*
 * Receives a load result for an ImportSwitchActivity and either shows an error toast or starts an
 * ImportUriJob for the stored Uri. The job runs in the activity's view model scope, so it is tied
 * to the view model's lifetime rather than the activity's.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.ImportSwitchActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 1 handles an import result for an activity. Each method casts target and source for
 * its own kind only.
 */
public final class ImportResultHandler implements LoadResultListener {
    public final int kind;
    public final Object target;
    public final Object source;
    public final boolean ignoreReport;

    @Override
    public void onLoadResult(i1 delegate) {
        ImportSwitchActivity importSwitchActivity = (ImportSwitchActivity)this.target;
        delegate.getClass();
        // An error status, a finishing activity and a destroyed activity all lead to the toast, so
        // no import starts for a screen that is closing.
        if ((ResultStatus)delegate.b == ResultStatus.ERROR || importSwitchActivity.isFinishing() || importSwitchActivity.isDestroyed()) {
            importSwitchActivity.getString(R.string.error_occurred).getClass();
            importSwitchActivity.showErrorToast();
        } else {
            ImportStateViewModel viewModel = importSwitchActivity.getViewModel();
            Uri uri = (Uri)this.source;
            Context applicationContext = importSwitchActivity.getApplicationContext();
            Application application = importSwitchActivity.getApplication();
            Context appContext = application.getApplicationContext();
            // The feature flag is read from configuration built from the application context. The
            // resulting flag is handed to the job together with ignoreReport.
            CacheRepository appConfig = AppConfigProvider.from(appContext).createLayerFactory(application);
            boolean hasFeature = appConfig.isFeatureEnabled(appContext, 65536);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportUriJob(applicationContext, uri, hasFeature, viewModel, this.ignoreReport, importSwitchActivity, null));
        }
    }

    /**
     * This is the only constructor, and it fixes kind at 1 to match the casts in onLoadResult.
     */
    public ImportResultHandler(ImportSwitchActivity importSwitchActivity, Uri uri, boolean bl) {
        this.kind = 1;
        this.target = importSwitchActivity;
        this.source = uri;
        this.ignoreReport = bl;
    }
}
