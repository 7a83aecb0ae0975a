package unnamed;

import android.content.Context;

import kotlin.ranges.RangesKt;

/**
 * Static helpers that the app calls under this name: the app-specifics lookup and coerceIn.
 */
public final class zf2 {
    private zf2() {
    }

    public static MapLayerDbHelper y(Context context) {
        return ServiceLocator.getAppSpecifics(context);
    }

    public static long k(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
