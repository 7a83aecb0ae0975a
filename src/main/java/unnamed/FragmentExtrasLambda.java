/*
 * Supplies the CreationExtras for a lazily created view model. invoke() resolves the
 * ViewModelStoreOwner through the lazy owner holder. It returns that owner's default creation
 * extras when the owner offers a default factory, and the empty extras otherwise.
 */
package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class FragmentExtrasLambda extends ArityLambda implements ComposeNodeFactory {
    public final LazyViewModelHolder ownerDelegate;

    public FragmentExtrasLambda(LazyViewModelHolder ownerDelegate) {
        // super(0) passes an arity of zero, which matches invoke() taking no arguments.
        super(0);
        this.ownerDelegate = ownerDelegate;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.ownerDelegate);
        HasDefaultViewModelProviderFactory factory;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factory = null;
        }
        if (factory != null) {
            return factory.getDefaultViewModelCreationExtras();
        }
        // A null owner fails the instanceof test as well, so it also falls back to the empty
        // extras.
        return CreationExtras.Empty.INSTANCE;
    }
}
