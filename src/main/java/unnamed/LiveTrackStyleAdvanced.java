package unnamed;

import android.content.Context;

/**
 * The live track style with its own line width and an optional start icon.
 */
public final class LiveTrackStyleAdvanced extends LiveTrackStyle {
    public LiveTrackStyleAdvanced(Context context, int color, float lineWidth) {
        super(color, lineWidth);
    }
}
