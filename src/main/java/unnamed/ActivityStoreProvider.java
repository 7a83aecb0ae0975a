/*
 * Returns a value from the host activity of the wrapped fragment each time it is invoked. Kind 0
 * gives the activity's ViewModelStore, and any other kind gives its default creation extras.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final ShapeDetailsNumericsFragment2 fragment;

    public ActivityStoreProvider(ShapeDetailsNumericsFragment2 fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        // The activity is looked up on every call, so this fails with IllegalStateException if the
        // fragment is not attached at that moment.
        switch (this.kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            default:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
