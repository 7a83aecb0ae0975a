package unnamed;

import com.miberen.mapapp.shapes.EditGDObjectStylePropertiesWithMapActivity;

/**
 * Supplier that returns the activity's default ViewModel factory on every call.
 */
public final class ViewModelFactoryProvider4 implements f51 {
    public final EditGDObjectStylePropertiesWithMapActivity activity;

    public ViewModelFactoryProvider4(EditGDObjectStylePropertiesWithMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
