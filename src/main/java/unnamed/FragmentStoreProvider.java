/*
 * Gives a fragment its host activity's ViewModel store for actionId 0, or the activity's default
 * creation extras for any other id.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStoreProvider extends Lambda implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int actionId;

    public final ShapeDetailsNumericsFragment owner;

    public FragmentStoreProvider(ShapeDetailsNumericsFragment shapeDetailsNumericsFragment, int callbackActionId) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.actionId = callbackActionId;
        this.owner = shapeDetailsNumericsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.actionId;
        Fragment fragment = this.owner;
        switch (i) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must run only while it is.
                return fragment.requireActivity().getViewModelStore();
            default:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
