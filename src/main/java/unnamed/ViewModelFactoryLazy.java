/*
 * Supplies, on demand, the ViewModelProvider.Factory for a fragment's view model. It asks the
 * owner found through the owner lookup for its default factory, and falls back to the fragment's
 * own default factory when that owner has none.
 */
package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryLazy extends Lambda implements Function0 {
    public final v62 $ownerLookup;
    public final OwnerFragment $this_viewModel;

    public ViewModelFactoryLazy(OwnerFragment ownerFragment, v62 ownerLookup) {
        super(0);
        this.$this_viewModel = ownerFragment;
        this.$ownerLookup = ownerLookup;
    }

    @Override
    public final Object invoke() {
        // The owner is resolved each time invoke runs, not at construction, so it reflects the
        // lookup's current result.
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.$ownerLookup);
        // For example, an owner that is a plain ViewModelStoreOwner without a default factory
        // makes the fragment's factory the result.
        HasDefaultViewModelProviderFactory factory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (factory != null) {
            ViewModelProvider.Factory defaultViewModelProviderFactory = factory.getDefaultViewModelProviderFactory();
            // A null factory from the owner also falls through to the fragment's own factory.
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        return this.$this_viewModel.getDefaultViewModelProviderFactory();
    }
}
