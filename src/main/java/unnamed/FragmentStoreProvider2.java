/*
 * Zero-argument lambda that supplies the hosting activity's ViewModelStore (kind 0) or its default
 * creation extras (any other kind), so view models obtained through it are scoped to the activity
 * rather than the fragment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStoreProvider2 extends Lambda implements Function0
{

    public final int kind;
    public final ShareDialogFragment fragment;

    public FragmentStoreProvider2(final ShareDialogFragment fragment, final int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            default:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

}
