/*
 * Function0 that returns the wrapped wizard activity's default ViewModel provider factory on every
 * invoke, so the factory is fetched only when called.
 */
package unnamed;

import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider2 implements Function0 {
    public final JPCAddWMTSLayerWizardActivity activity;

    public ViewModelFactoryProvider2(JPCAddWMTSLayerWizardActivity jPCAddWMTSLayerWizardActivity) {
        this.activity = jPCAddWMTSLayerWizardActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
