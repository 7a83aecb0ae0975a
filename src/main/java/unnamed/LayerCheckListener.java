/*
 * Handles a layer switch toggle on the layer detail screen, with the action chosen by the mode
 * given at construction. Mode 0 writes the layer's hidden flag to the layer database, but only
 * while the owner's favoriteFlag is set, and it refuses to hide the default layer by turning the
 * switch back on. It then reloads the list fragment when the host is the list activity. Mode 1
 * launches an ActivityActionLambda on the main dispatcher, and any other mode writes the favorite
 * flag. Unset late-initialized fields of the owner throw.
 */
package unnamed;

import android.content.ContentValues;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.manager.ILayerManager;

import java.util.HashMap;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LayerCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects visibility, 1 the coroutine action, and any other value the favorite flag.
     */
    public final int mode;
    public final LayerDetailFragment owner;
    public final ILayerManager.LayerId layerId;

    public LayerCheckListener(final LayerDetailFragment owner, final ILayerManager.LayerId layerId, final int n) {
        this.mode = n;
        this.owner = owner;
        this.layerId = layerId;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final int mode = this.mode;
        final ILayerManager.LayerId layerId = this.layerId;
        final LayerDetailFragment owner = this.owner;
        switch (mode) {
            case 0: {
                final HashMap cache = LayerDetailFragment.cache;
                // While favoriteFlag is false, toggles in this mode are ignored.
                if (owner.favoriteFlag) {
                    // the default layer must stay visible
                    if (!checked && Intrinsics.areEqual(layerId, owner.defaultLayerId)) {
                        // Clearing the flag first makes the listener call fired by setChecked
                        // below do nothing; the flag is restored right after.
                        owner.favoriteFlag = false;
                        final SwitchCompat activeSwitch = owner.activeSwitch;
                        if (activeSwitch == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activeSwitch");
                            throw null;
                        }
                        activeSwitch.setChecked(true);
                        owner.favoriteFlag = true;
                        owner.showLayerInUseMessage();
                        break;
                    }
                    final LayerProvider layerManager = owner.layerManager;
                    if (layerManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                        throw null;
                    }
                    // The manager is cast to LayerDatabase, so any other implementation would
                    // throw ClassCastException.
                    final LayerDatabase layerDatabase = (LayerDatabase) layerManager;
                    final ContentValues contentValues = new ContentValues();
                    // hidden is the inverse of checked: unchecking stores 1 and checking stores 0.
                    contentValues.put("hidden", Integer.valueOf(!checked ? 1 : 0));
                    layerDatabase.updateLayer(layerId, contentValues);
                    final FragmentActivity activity = owner.getActivity();
                    // Other host activities get no list refresh.
                    if (!(activity instanceof ManageLayersListFragmentActivity)) {
                        break;
                    }
                    final ManageLayersListFragmentActivity listActivity = (ManageLayersListFragmentActivity) activity;
                    final long id = layerId.longId;
                    final ManageLayersListFragment listFragment = listActivity.listFragment;
                    if (listFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listFragment");
                        throw null;
                    }
                    // The list reloads using this layer's long id.
                    listFragment.loadLayers(id);
                    break;
                }
                break;
            }
            case 1: {
                final HashMap cache2 = LayerDetailFragment.cache;
                final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // The work is launched and not awaited. checked is captured when the
                // switch changes.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityActionLambda(this.owner, this.layerId, checked, 1));
                break;
            }
            default: {
                final HashMap cache3 = LayerDetailFragment.cache;
                final LayerProvider layerManager2 = owner.layerManager;
                if (layerManager2 != null) {
                    final LayerDatabase layerDatabase2 = (LayerDatabase) layerManager2;
                    final ContentValues contentValues2 = new ContentValues();
                    // The favorite column gets the switch state directly, true when checked.
                    contentValues2.put("favorite", Boolean.valueOf(checked));
                    layerDatabase2.updateLayer(layerId, contentValues2);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                throw null;
            }
        }
    }
}
