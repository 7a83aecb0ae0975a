/*
 * Function returning the held activity's default view model provider factory, asked for again on
 * every invoke rather than cached.
 */
package unnamed;

import com.miberen.mapapp.SuggestMapsforgeMapsActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryGetter implements Function0 {
    public final SuggestMapsforgeMapsActivity activity;

    public ViewModelFactoryGetter(SuggestMapsforgeMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
