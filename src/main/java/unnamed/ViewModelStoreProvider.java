/*
 * Supplies, from a ManageCachedDataActivity, its view model store when kind is 0, and its default
 * creation extras for any other kind.
 */
package unnamed;

import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final int kind;
    public final ManageCachedDataActivity activity;

    public ViewModelStoreProvider(ManageCachedDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> activity.getViewModelStore();
            default -> activity.getDefaultViewModelCreationExtras();
        };
    }
}
