/*
 * A no-argument function that resolves the ViewModelStoreOwner through ownerProvider on each call
 * and returns its creation extras.
 */
package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies the default {@link CreationExtras} of the owner, or empty extras if it has no default factory.
 */
public final class ViewModelExtrasLambda extends FunctionBase implements ComposeNodeFactory {

	public final LazyViewModelHolder ownerProvider;

	public ViewModelExtrasLambda(LazyViewModelHolder ownerProvider) {
		// Arity 0 matches the parameterless invoke.
		super(0);
		this.ownerProvider = ownerProvider;
	}

	@Override
	public final Object invoke() {
		LazyViewModelHolder ownerProducer = ownerProvider;
		// The owner is looked up on every call and not cached here.
		ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(ownerProducer);
		// Owners without a default factory, including null, fall through to the empty extras.
		HasDefaultViewModelProviderFactory defaultOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
		return defaultOwner != null
			? defaultOwner.getDefaultViewModelCreationExtras()
			: CreationExtras.Empty.INSTANCE;
	}
}
