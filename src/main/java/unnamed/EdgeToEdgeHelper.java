/*
 * Holds a flag that is true when the device runs API level VANILLA_ICE_CREAM or newer, and
 * installs a window-insets listener on a view.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

public abstract class EdgeToEdgeHelper {
    public static final boolean EDGE_TO_EDGE_ENABLED;

    static {
        boolean enabled;
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enabled = true;
        } else {
            enabled = false;
        }
        EDGE_TO_EDGE_ENABLED = enabled;
    }

    public static void applyWindowInsets(View view) {
        view.getClass();
        // The listener is a ThrowHelpers instance with index 2. A null view fails at the
        // getClass() check before the listener is set.
        ViewCompat.setOnApplyWindowInsetsListener(view, new ThrowHelpers(2));
    }
}
