/*
 * Forwards each lifecycle event it observes, with its owner, to one of two static
 * ComponentActivity handlers, passing along the stored activity. The actionId fixed at
 * construction picks the handler.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final int actionId;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int actionId) {
        this.actionId = actionId;
        this.activity = componentActivity;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // actionId 0 selects b0, and every other value, negatives included, falls through to h0.
        switch (this.actionId) {
            case 0:
                ComponentActivity.b0(this.activity, lifecycleOwner, event);
                return;
            default:
                ComponentActivity.h0(this.activity, lifecycleOwner, event);
                return;
        }
    }
}
