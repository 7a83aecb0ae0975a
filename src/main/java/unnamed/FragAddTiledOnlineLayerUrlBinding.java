/*
 * Keeps the URL form in step with a TileSourceViewModel. executeBindings writes baseUrl, urlSuffix
 * and tilingSchemeIndex into their views only where they differ. On its first run it hooks
 * watchers that send edits through notifyAttrChanged as changes 0, 1 and 2. setViewModel moves
 * rebindCallback to the new model, and both it and the callback mark dirtyFlags and request a
 * rebind. setTextIfChanged also serves the name bindings.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.germany.R;

/**
 * Binding of frag_add_tiled_online_layer_url: the base URL (firstEditText), the URL suffix
 * (secondEditText) and the tiling scheme (spinner) follow the view model both ways. The view
 * model's property changes rebind the views; user input reaches the view model through the
 * xxxAttrChanged listeners.
 */
public class FragAddTiledOnlineLayerUrlBinding extends ViewDataBinding {
    /**
     * Ids of the views that take no binding, with their indices 4 to 9.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_info, 4);
        viewsWithIds.put(R.id.zoom_container, 5);
        viewsWithIds.put(R.id.sbZoomLlevelTouchIndicator, 6);
        viewsWithIds.put(R.id.sbZoomLlevel, 7);
        viewsWithIds.put(R.id.ll_mapview, 8);
        viewsWithIds.put(R.id.map, 9);
    }

    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final Spinner spinner;

    public InverseBindingListener firstAttrChanged;
    public InverseBindingListener secondAttrChanged;
    public InverseBindingListener thirdAttrChanged;

    /**
     * Raised to 1 by setViewModel and by model changes, and to -1 by invalidateAll;
     * executeBindings clears it and then rewrites all three views whatever was set.
     */
    public long dirtyFlags;

    protected TileSourceViewModel mViewModel;

    private boolean listenersSet;

    /**
     * Synchronizes on the outer binding, the lock the other flag writers take.
     */
    private final Observable.OnPropertyChangedCallback rebindCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            synchronized (FragAddTiledOnlineLayerUrlBinding.this) {
                dirtyFlags |= 1L;
            }
            requestRebind();
        }
    };

    public FragAddTiledOnlineLayerUrlBinding(Object bindingComponent, View root, TextInputEditText firstEditText, TextInputEditText secondEditText, Spinner spinner) {
        super(bindingComponent, root, 1);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.spinner = spinner;
    }

    public static FragAddTiledOnlineLayerUrlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_add_tiled_online_layer_url, root, attachToRoot, null);
    }

    /**
     * The old model loses the callback before the new one gains it, so a replaced model no longer
     * rebinds these views; null detaches without attaching.
     */
    public void setViewModel(TileSourceViewModel viewModel) {
        if (this.mViewModel != null) {
            this.mViewModel.removeOnPropertyChangedCallback(rebindCallback);
        }
        this.mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.addOnPropertyChangedCallback(rebindCallback);
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public TileSourceViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing before the model is read lets a change during this pass flag a further rebind.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        TileSourceViewModel vm = mViewModel;
        if (vm != null) {
            // Writes only on difference, so a rebind that follows the user's own typing leaves the
            // field and its watcher alone.
            setTextIfChanged(firstEditText, vm.baseUrl);
            setTextIfChanged(secondEditText, vm.urlSuffix);
            // A selection change here can reach the spinner listener below and come back as change
            // 2.
            if (spinner.getSelectedItemPosition() != vm.tilingSchemeIndex) {
                spinner.setSelection(vm.tilingSchemeIndex);
            }
        }
        // The watchers are hooked once, after the first values are written, so the text written on
        // the first pass is not reported.
        if (!listenersSet) {
            listenersSet = true;
            firstEditText.addTextChangedListener(new AttrWatcher(this, 0));
            secondEditText.addTextChangedListener(new AttrWatcher(this, 1));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    notifyAttrChanged(2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    notifyAttrChanged(2);
                }
            });
        }
    }

    /**
     * Hands the user's change of binding 0 (first edit text), 1 (second edit text) or 2 (spinner)
     * to its listener.
     */
    void notifyAttrChanged(int which) {
        // 0 and 1 pick the text fields' listeners; every other value, the spinner's 2 included,
        // gets the third.
        InverseBindingListener listener = which == 0 ? firstAttrChanged : which == 1 ? secondAttrChanged : thirdAttrChanged;
        if (listener != null) {
            listener.onChange();
        }
    }

    static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // A null value is shown as an empty field.
        String newText = text == null ? "" : text.toString();
        // Compares by characters: a field showing "abc" is left alone for "abc" but is cleared for
        // null, since "" differs. Setting only on difference keeps setText from firing the
        // watchers for an unchanged value.
        if (old == null || !old.toString().equals(newText)) {
            view.setText(newText);
        }
    }

    /**
     * Reports each edit of a bound text field as a change of the binding's attribute.
     */
    static final class AttrWatcher implements TextWatcher {
        private final FragAddTiledOnlineLayerUrlBinding binding;
        private final int which;

        AttrWatcher(FragAddTiledOnlineLayerUrlBinding binding, int which) {
            this.binding = binding;
            this.which = which;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change to the text, whether typed or written by setTextIfChanged.
            binding.notifyAttrChanged(which);
        }
    }
}
