package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryLambda2 extends LambdaBase implements ComposeNodeFactory {
    public final AddOnlineTileLayerUrlFragment $this_viewModels;

    public ViewModelFactoryLambda2(AddOnlineTileLayerUrlFragment addOnlineTileLayerUrlFragment) {
        super(0);
        this.$this_viewModels = addOnlineTileLayerUrlFragment;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
