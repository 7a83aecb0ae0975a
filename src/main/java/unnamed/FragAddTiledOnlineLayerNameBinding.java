/*
 * Keeps the layer-name form and a TileSourceViewModel in step. A model property change, or a new
 * model from setViewModel, raises dirtyFlags and requests a rebind. executeBindings then copies
 * each model field into its view, writing only where the view differs. On its first run it also
 * hooks watchers and listeners that route each user edit through notifyAttrChanged to the matching
 * xxxAttrChanged listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.germany.R;

/**
 * Binding of frag_add_tiled_online_layer_name. Both ways with the view model: the layer name
 * (firstEditText, binding 1), caching (firstCheckBox, 2), the local cache name (secondEditText, 3),
 * the image extension (spinner, 4), overlay (secondCheckBox, 5) and the accepted terms
 * (thirdCheckBox, 6). The first to sixth xxxAttrChanged listeners take the user's changes of
 * bindings 1 to 6.
 */
public class FragAddTiledOnlineLayerNameBinding extends ViewDataBinding {
    /**
     * Ids of the layout's views that take no binding, with their indices 7 and 8.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_bbox, 7);
        viewsWithIds.put(R.id.tv_info, 8);
    }

    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final Spinner spinner;

    /**
     * Each stays null until set from outside; notifyAttrChanged skips a null one, so that edit
     * reaches no one.
     */
    public InverseBindingListener firstAttrChanged;
    public InverseBindingListener secondAttrChanged;
    public InverseBindingListener thirdAttrChanged;
    public InverseBindingListener fourthAttrChanged;
    public InverseBindingListener fifthAttrChanged;
    public InverseBindingListener sixthAttrChanged;

    /**
     * Set to 1 by a model change and to -1 by invalidateAll, and cleared when binding starts;
     * executeBindings rebinds every view whatever bits are set.
     */
    public long dirtyFlags;

    protected TileSourceViewModel mViewModel;

    /**
     * Becomes true on the first executeBindings so the watchers are added once; adding text
     * watchers again would report each text edit more than once.
     */
    private boolean listenersSet;

    private final Observable.OnPropertyChangedCallback rebindCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Locks the outer binding, the same lock setViewModel, invalidateAll and
            // executeBindings take, so flag updates do not interleave.
            synchronized (FragAddTiledOnlineLayerNameBinding.this) {
                dirtyFlags |= 1L;
            }
            requestRebind();
        }
    };

    public FragAddTiledOnlineLayerNameBinding(Object bindingComponent, View root, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, TextInputEditText firstEditText, TextInputEditText secondEditText, Spinner spinner) {
        super(bindingComponent, root, 1);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.spinner = spinner;
    }

    public static FragAddTiledOnlineLayerNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_add_tiled_online_layer_name, root, attachToRoot, null);
    }

    public void setViewModel(TileSourceViewModel viewModel) {
        // The callback is taken off the old model first, so only the current model's changes
        // rebind; a null model leaves none observed.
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
        // Flags are cleared before the model is read, so a change arriving during the pass raises
        // them again and gets its own rebind.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        TileSourceViewModel vm = mViewModel;
        // With no model the views keep what they show, though the listeners are still attached
        // below.
        if (vm != null) {
            // Each write happens only when the view differs, so a rebind caused by the user's own
            // edit does not set the same value back and fire the watchers again.
            FragAddTiledOnlineLayerUrlBinding.setTextIfChanged(firstEditText, vm.name);
            setCheckedIfChanged(firstCheckBox, vm.cachable);
            FragAddTiledOnlineLayerUrlBinding.setTextIfChanged(secondEditText, vm.localCacheName);
            // The position is set only when it differs; a selection change can reach the spinner
            // listener below as change 4.
            if (spinner.getSelectedItemPosition() != vm.imgExtensionIndex) {
                spinner.setSelection(vm.imgExtensionIndex);
            }
            setCheckedIfChanged(secondCheckBox, vm.overlay);
            setCheckedIfChanged(thirdCheckBox, vm.useBing);
        }
        // Listeners are attached after the values above, so the text and check values written on
        // the first pass are not reported as user changes.
        if (!listenersSet) {
            listenersSet = true;
            firstEditText.addTextChangedListener(new AttrWatcher(this, 1));
            firstCheckBox.setOnCheckedChangeListener((button, checked) -> notifyAttrChanged(2));
            secondEditText.addTextChangedListener(new AttrWatcher(this, 3));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    notifyAttrChanged(4);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    notifyAttrChanged(4);
                }
            });
            secondCheckBox.setOnCheckedChangeListener((button, checked) -> notifyAttrChanged(5));
            thirdCheckBox.setOnCheckedChangeListener((button, checked) -> notifyAttrChanged(6));
        }
    }

    /**
     * Hands the user's change of binding 1 to 6 to its listener.
     */
    void notifyAttrChanged(int binding) {
        InverseBindingListener listener;
        switch (binding) {
            case 1: listener = firstAttrChanged; break;
            case 2: listener = secondAttrChanged; break;
            case 3: listener = thirdAttrChanged; break;
            case 4: listener = fourthAttrChanged; break;
            case 5: listener = fifthAttrChanged; break;
            // Any number besides 1 to 5 falls here and reaches the sixth listener.
            default: listener = sixthAttrChanged; break;
        }
        if (listener != null) {
            listener.onChange();
        }
    }

    private static void setCheckedIfChanged(CheckBox view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /**
     * Reports each edit of a bound text field as a change of its binding.
     */
    static final class AttrWatcher implements TextWatcher {
        private final FragAddTiledOnlineLayerNameBinding binding;
        private final int which;

        AttrWatcher(FragAddTiledOnlineLayerNameBinding binding, int which) {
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
            // Runs after every change to the text, whether typed or written by a rebind.
            binding.notifyAttrChanged(which);
        }
    }
}
