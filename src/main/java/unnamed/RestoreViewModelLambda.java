/*
 * Zero-argument function for the restore activity. For kind 0 it returns the activity's
 * ViewModelStore, and for any other kind it returns the default creation extras. This lets one
 * class serve both lookups that a ViewModel delegate needs.
 */
package unnamed;

import com.miberen.mapapp.backup.JPCRestoreActivity;
import kotlin.jvm.functions.Function0;

  public final class RestoreViewModelLambda implements Function0 {
    public final JPCRestoreActivity activity;
    public final int kind;

    public RestoreViewModelLambda(final JPCRestoreActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return activity.getViewModelStore();
            }
            default: {
                return activity.getDefaultViewModelCreationExtras();
            }
        }
    }
}
