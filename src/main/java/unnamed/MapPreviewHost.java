package unnamed;

/**
 * A map preview that reports a position to its listener. The position is shared by all
 * previews.
 */
public class MapPreviewHost {
    public static float x;
    public static float y;

    public Listener listener;

    /**
     * Told the position.
     */
    public interface Listener {
        void onPosition(float x, float y);
    }
}
