/*
 * Returns one of two values from the wrapped track-list activity on each invoke: its view-model
 * store or its default view-model creation extras, chosen by the kind code fixed at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.miberen.mapapp.lists.TrackListActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityStoreSupplier implements Function0 {
    public final int kind;
    public final TrackListActivity activity;

    public ActivityStoreSupplier(TrackListActivity trackListActivity, int kind) {
        this.kind = kind;
        this.activity = trackListActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ComponentActivity componentActivity = this.activity;
        // Kind 0 yields getViewModelStore(). Every other value, not only 1, falls through to
        // getDefaultViewModelCreationExtras().
        switch (kind) {
            case 0:
                return componentActivity.getViewModelStore();
            default:
                return componentActivity.getDefaultViewModelCreationExtras();
        }
    }
}
