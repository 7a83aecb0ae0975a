package unnamed;

import android.content.Context;

/**
 * The app-specifics lookup under this name, left for its one caller in the unlock check.
 */
public final class zf2 {
    private zf2() {
    }

    public static MapLayerDbHelper y(Context context) {
        return ServiceLocator.getAppSpecifics(context);
    }
}
