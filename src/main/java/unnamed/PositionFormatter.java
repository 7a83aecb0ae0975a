package unnamed;

import android.content.Context;

/**
 * Formats a coordinate pair as text (the feature-info request of a position), and resolves that
 * text into the {@link FeatureInfo} found there.
 */
public abstract class PositionFormatter {

    public abstract String formatPosition(double lon, double lat);

    public abstract FeatureInfo resolve(Context context, String str);
}
