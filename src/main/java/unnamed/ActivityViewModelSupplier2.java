/*
 * Lazily hands out view-model plumbing from a MapDataSetsListActivity. Kind 0 yields its
 * ViewModelStore, and any other kind yields its default view-model creation extras.
 */
package unnamed;

import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelSupplier2 implements Function0 {
    public final int kind;
    public final MapDataSetsListActivity activity;

    public ActivityViewModelSupplier2(MapDataSetsListActivity mapDataSetsListActivity, int callbackKind) {
        this.kind = callbackKind;
        this.activity = mapDataSetsListActivity;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        int i = this.kind;
        MapDataSetsListActivity mapDataSetsListActivity = this.activity;
        switch (i) {
            case 0:
                return mapDataSetsListActivity.getViewModelStore();
            default:
                return mapDataSetsListActivity.getDefaultViewModelCreationExtras();
        }
    }
}
