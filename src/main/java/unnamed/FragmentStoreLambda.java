/*
 * Gives deferred access to the hosting activity's view model store for kind 0, or to its default
 * creation extras for other kinds, so a fragment can share view models with its activity.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStoreLambda extends Lambda implements Function0 {
    public final int kind;
    public final WmsCapsInputFragment fragment;

    public FragmentStoreLambda(WmsCapsInputFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // requireActivity throws when the fragment is not attached, so invoke must run
                // after attachment.
                return fragment.requireActivity().getViewModelStore();
            default:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
