/*
 * Lets the held activity's lookups be deferred: invoke returns the activity's view model store for
 * kind 0 and its default view model creation extras for any other kind.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.miberen.mapapp.shapes.ShapeDetailsActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStore implements Function0 {
    public final int kind;
    public final ShapeDetailsActivity activity;

    public ActivityViewModelStore(ShapeDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ComponentActivity activity = this.activity;
        // Every kind other than 0, including negative values, takes the default branch.
        switch (kind) {
            case 0:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
