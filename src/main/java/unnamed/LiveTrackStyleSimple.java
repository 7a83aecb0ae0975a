package unnamed;

import android.content.Context;

/**
 * The plain live track style: a 3 dp line without a start icon.
 */
public final class LiveTrackStyleSimple extends LiveTrackStyle {
    public LiveTrackStyleSimple(Context context, int color, float density) {
        super(color, 3.0F * density);
    }
}
