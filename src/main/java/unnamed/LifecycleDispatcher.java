/*
 * Forwards each lifecycle event to one of four static handlers, chosen by kind, passing the stored
 * target and argument together with the event source and event. One observer class thus serves
 * several registrations.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.State;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LifecycleDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only 0, 1 and 2 have their own branch; every other kind reaches the MenuHostHelper
        // branch. Target and argument must match the types cast in the chosen branch, or the first
        // event throws ClassCastException.
        switch (kind) {
            default:
                MenuHostHelper.b((MenuHostHelper) target, (MenuProvider) argument, source, event);
                break;
            case 0:
                ComponentActivity.d0((OnBackPressedDispatcher) target, (ComponentActivity) argument, source, event);
                break;
            case 1:
                LifecycleController.a((LifecycleController) target, (CoroutineJob) argument, source, event);
                break;
            case 2:
                LifecycleEffectKt.c((Lifecycle.Event) target, (State) argument, source, event);
                break;
        }
    }
}
