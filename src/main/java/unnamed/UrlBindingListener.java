package unnamed;

import androidx.databinding.InverseBindingListener;

/**
 * Takes the user's change of one view of frag_add_tiled_online_layer_url (both variants) back
 * into the binding's view model: 0 the base URL (firstEditText), 1 the URL suffix
 * (secondEditText), 2 the tiling scheme (spinner). Nothing happens while the binding has no view
 * model.
 */
public final class UrlBindingListener implements InverseBindingListener {
    private final FragAddTiledOnlineLayerUrlBinding binding;
    private final int index;

    public UrlBindingListener(FragAddTiledOnlineLayerUrlBinding binding, int index) {
        this.binding = binding;
        this.index = index;
    }

    @Override
    public void onChange() {
        TileSourceViewModel viewModel = binding.getViewModel();
        if (viewModel == null) {
            return;
        }
        switch (index) {
            case 0:
                viewModel.setBaseUrl(NameBindingListener.textOf(binding.firstEditText.getText()));
                break;
            case 1:
                viewModel.setUrlSuffix(NameBindingListener.textOf(binding.secondEditText.getText()));
                break;
            default: {
                int position = binding.spinner.getSelectedItemPosition();
                if (viewModel.tilingSchemeIndex != position) {
                    viewModel.tilingSchemeIndex = position;
                    viewModel.notifyChanged(11);
                }
                break;
            }
        }
    }
}
