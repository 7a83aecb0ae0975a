/*
 * Static one-line wrappers over platform calls: a delegate-last class loader, showing an activity
 * over the lock screen, and passing view visibility changes to autofill.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.autofill.AutofillManager;

import dalvik.system.DelegateLastClassLoader;

public abstract class AndroidCompat {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {
    }

    public static void showWhenLocked(Activity activity) {
        // Passing true lets this activity be displayed on top of the lock screen.
        activity.setShowWhenLocked(true);
    }

    public static void notifyVisibilityChanged(View view, AutofillManager autofillManager, int virtualId, boolean isVisible) {
        autofillManager.notifyViewVisibilityChanged(view, virtualId, isVisible);
    }
}
