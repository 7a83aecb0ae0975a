/*
 * Lazily supplies the default view-model factory of the host activity of an
 * AddOnlineTileLayerUrlFragment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryLambda2 extends Lambda implements Function0 {
    public final AddOnlineTileLayerUrlFragment $this_viewModels;

    public ViewModelFactoryLambda2(AddOnlineTileLayerUrlFragment addOnlineTileLayerUrlFragment) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.$this_viewModels = addOnlineTileLayerUrlFragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached when invoke
        // runs.
        return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
    }
}
