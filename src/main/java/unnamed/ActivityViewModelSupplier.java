/*
 * Supplies, on each invoke, one of two view-model inputs from the held AltitudeSettingsActivity:
 * variant 0 returns its ViewModelStore, and any other variant returns its default CreationExtras,
 * both read at call time rather than at construction.
 */
package unnamed;

import com.miberen.mapapp.jpc.AltitudeSettingsActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelSupplier implements Function0 {
    public final int variant;
    public final AltitudeSettingsActivity activity;

    public ActivityViewModelSupplier(AltitudeSettingsActivity altitudeSettingsActivity, int i) {
        this.variant = i;
        this.activity = altitudeSettingsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
