/*
 * Zero-argument provider that returns the activity's default ViewModelProvider factory, reading it
 * only when the provider is invoked.
 */
package unnamed;

import com.miberen.mapapp.shapes.EditGDObjectStylePropertiesWithMapActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider4 implements Function0 {
    public final EditGDObjectStylePropertiesWithMapActivity activity;

    public ViewModelFactoryProvider4(EditGDObjectStylePropertiesWithMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
