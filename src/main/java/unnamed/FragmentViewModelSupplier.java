/*
 * A zero-argument function that supplies view model parts from the fragment's host activity, so
 * view models are kept per activity and not per fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelSupplier extends Lambda implements Function0 {
    public final int kind;
    public final ActivityScopedFragment owner;

    public FragmentViewModelSupplier(ActivityScopedFragment fragment, int i) {
        super(0);
        this.kind = i;
        this.owner = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Fragment fragment = this.owner;
        // Kind 0 returns the activity's ViewModelStore and every other kind returns its default
        // creation extras, and requireActivity throws if the fragment is not attached.
        switch (i) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            default:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
