package unnamed;

import android.text.Editable;

import androidx.databinding.InverseBindingListener;

/**
 * Takes the user's change of one view of frag_add_tiled_online_layer_name (both variants) back
 * into the binding's view model: 0 the layer name (firstEditText), 1 caching (firstCheckBox),
 * 2 the local cache name (secondEditText), 3 the image extension (spinner), 4 overlay
 * (secondCheckBox), 5 the accepted terms of use (thirdCheckBox). Nothing happens while the
 * binding has no view model.
 */
public final class NameBindingListener implements InverseBindingListener {
    private final FragAddTiledOnlineLayerNameBinding binding;
    private final int index;

    public NameBindingListener(FragAddTiledOnlineLayerNameBinding binding, int index) {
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
                viewModel.setName(textOf(binding.firstEditText.getText()));
                break;
            case 1: {
                boolean checked = binding.firstCheckBox.isChecked();
                if (viewModel.cachable != checked) {
                    viewModel.cachable = checked;
                    viewModel.notifyChanged(2);
                }
                break;
            }
            case 2:
                viewModel.setLocalCacheName(textOf(binding.secondEditText.getText()));
                break;
            case 3: {
                int position = binding.spinner.getSelectedItemPosition();
                if (viewModel.imgExtensionIndex != position) {
                    viewModel.imgExtensionIndex = position;
                    viewModel.notifyChanged(3);
                }
                break;
            }
            case 4: {
                boolean checked = binding.secondCheckBox.isChecked();
                if (viewModel.overlay != checked) {
                    viewModel.overlay = checked;
                    viewModel.notifyChanged(8);
                }
                break;
            }
            default: {
                boolean checked = binding.thirdCheckBox.isChecked();
                if (viewModel.useBing != checked) {
                    viewModel.useBing = checked;
                    viewModel.notifyChanged(9);
                }
                break;
            }
        }
    }

    static String textOf(Editable text) {
        return text == null ? "" : text.toString();
    }
}
