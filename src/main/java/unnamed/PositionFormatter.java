package unnamed;

import android.content.Context;

/**
 * Formats a coordinate pair as text, and resolves text into a PositionResult.
 */
public abstract class PositionFormatter {

    public abstract String formatPosition(double d, double d2);

    public abstract PositionResult resolve(Context context, String str);
}
