/*
 * Supplies the import-shape activity's default ViewModel factory, read from the activity on every
 * invoke and not cached here.
 */
package unnamed;

import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider3 implements Function0 {
    public final JPCImportShapeActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider3(final JPCImportShapeActivity activity) {
        super();
        this.activity = activity;
    }
}
