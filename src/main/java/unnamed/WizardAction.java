/*
 * A Kotlin Function0 callback for the import wizard whose action is chosen by the constructor that
 * built it: (format, activity) sets kind 1, and (activity, format) sets kind 0. Kind 0 stores the
 * selected ImportFormat in the view model's importState. Kind 1 launches a BackgroundTask for that
 * format in the view model's coroutine scope, so the work is cancelled when the view model is
 * cleared. invoke always returns Unit.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.miberen.mapapp.wizard.ImportSwitchActivity;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class WizardAction implements Function0 {

    public final int kind;
    public final ImportSwitchActivity activity;
    public final ImportFormat selection;

    public WizardAction(ImportFormat importFormat, ImportSwitchActivity activity) {
        this.kind = 1;
        this.selection = importFormat;
        this.activity = activity;
    }

    public WizardAction(ImportSwitchActivity activity, ImportFormat importFormat) {
        this.kind = 0;
        this.activity = activity;
        this.selection = importFormat;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                int defaultMode = ImportSwitchActivity.DEFAULT_MODE;
                this.activity.getViewModel().importState.setValue(this.selection);
                return unit;
            }
            default: {
                int defaultMode2 = ImportSwitchActivity.DEFAULT_MODE;
                ImportFormat importFormat = this.selection;
                // A null selection launches nothing and still returns Unit.
                if (importFormat != null) {
                    ImportSwitchActivity activity = this.activity;
                    ImportStateViewModel viewModel = activity.getViewModel();
                    viewModel.getClass();
                    Context applicationContext = activity.getApplicationContext();
                    // EmptyCoroutineContext adds nothing, so the task runs on the scope's own
                    // dispatcher, and CoroutineStart.DEFAULT schedules it at once.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new BackgroundTask(importFormat, applicationContext, viewModel, activity, null, 9));
                }
                return unit;
            }
        }
    }
}
