package unnamed;

/**
 * Helpers for the style preferences of drawn lines.
 */
public final class GeoJsonUtils {

    /**
     * The position of a default line width between its minimum and maximum, in 0 to 100, as the
     * *_line_width_int preferences store it.
     */
    public static int lineWidthDefault(float def, float min, float max) {
        if (max <= min) {
            return 0;
        }
        return Math.round(Math.max(0f, Math.min(1f, (def - min) / (max - min))) * 100f);
    }
}
