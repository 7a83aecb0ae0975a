package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.ImportSwitchActivity;

/**
 * Each instance plays one of three roles, chosen by kind. 0 compares function types, 1 handles an
 * import result for an activity, and 2 carries type enhancement state. Each method casts target
 * and source for its own kind only.
 */
public final class ImportResultHandler implements TypeEqualityChecker, ImportResultListener {
    public final int kind;
    public final Object target;
    public final Object source;
    public final boolean ignoreReport;

    public ImportResultHandler(EnhancementState enhancementState, DelegateFunction delegateFunction) {
        this.kind = 2;
        this.target = enhancementState;
        this.source = delegateFunction;
        // This is true when jsr305 is ignored outright, or when the report level for the default
        // key is IGNORE.
        this.ignoreReport = enhancementState.ignoreJsr305 || delegateFunction.invoke(DelegateWrapper.DEFAULT_KEY) == ReportLevel.IGNORE;
    }

    @Override
    public boolean areEqualTypes(FunctionDescriptor functionDescriptor, FunctionDescriptor functionDescriptor2) {
        // These casts hold only for kind 0. The other kinds keep an activity, a Uri or enhancement
        // state here.
        TypeCheckerState typeCheckerState = (TypeCheckerState)this.target;
        TypeCheckerState typeCheckerState2 = (TypeCheckerState)this.source;
        functionDescriptor.getClass();
        functionDescriptor2.getClass();
        // Equal descriptors return early, before any class comparison.
        if (functionDescriptor.equals(functionDescriptor2)) {
            return true;
        }
        ClassDescriptor classDescriptor = functionDescriptor.getKind();
        ClassDescriptor classDescriptor2 = functionDescriptor2.getKind();
        // Only ClassDescriptorImpl on both sides is compared further. Any other pairing counts as
        // unequal.
        if (!(classDescriptor instanceof ClassDescriptorImpl) || !(classDescriptor2 instanceof ClassDescriptorImpl)) {
            return false;
        }
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        boolean bl = this.ignoreReport;
        ClassDescriptorImpl classDescriptorImpl = (ClassDescriptorImpl)classDescriptor;
        ClassDescriptorImpl classDescriptorImpl2 = (ClassDescriptorImpl)classDescriptor2;
        TypeCheckerLambda typeCheckerLambda = new TypeCheckerLambda(typeCheckerState, typeCheckerState2);
        return dialogUtils.areEqualClasses(classDescriptorImpl, classDescriptorImpl2, bl, typeCheckerLambda);
    }

    @Override
    public void onImportResult(DelegateHolder delegate) {
        // These casts hold only for kind 1, where target is the activity and source the Uri.
        ImportSwitchActivity importSwitchActivity = (ImportSwitchActivity)this.target;
        delegate.getClass();
        // An error result, or an activity that is finishing or destroyed, ends in an error toast
        // and no import is started.
        if ((ImportStatus)delegate.target == ImportStatus.ERROR || importSwitchActivity.isFinishing() || importSwitchActivity.isDestroyed()) {
            importSwitchActivity.getString(R.string.error_occurred).getClass();
            importSwitchActivity.showErrorToast();
        } else {
            ImportSwitchViewModel viewModel = importSwitchActivity.getViewModel();
            Uri uri = (Uri)this.source;
            Context applicationContext = importSwitchActivity.getApplicationContext();
            Application application = importSwitchActivity.getApplication();
            Context appContext = application.getApplicationContext();
            CacheRepository appConfig = AppConfigProvider.from(appContext).createLayerFactory(application);
            boolean hasFeature = appConfig.isFeatureEnabled(appContext, 65536);
            // The import runs in the view model scope. It gets the application context, the Uri,
            // the feature check result, the view model, the stored flag and the activity.
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ImportUriJob(applicationContext, uri, hasFeature, viewModel, this.ignoreReport, importSwitchActivity, null), 3);
        }
    }

    @Override
    public String toString() {
        // Only kind 2 prints its fields. The other kinds use the default identity string.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 2: 
        }
        return "JavaTypeEnhancementState(jsr305=" + this.target + ", getReportLevelForAnnotation=" + this.source + ')';
    }

    public ImportResultHandler(TypeCheckerState typeCheckerState, TypeCheckerState typeCheckerState2, boolean bl) {
        this.kind = 0;
        this.ignoreReport = bl;
        this.target = typeCheckerState;
        this.source = typeCheckerState2;
    }

    public ImportResultHandler(ImportSwitchActivity importSwitchActivity, Uri uri, boolean bl) {
        this.kind = 1;
        this.target = importSwitchActivity;
        this.source = uri;
        this.ignoreReport = bl;
    }
}
