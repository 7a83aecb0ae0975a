package unnamed;

/**
 * A point on the screen (or in view pixels), in float pixels.
 */
public final class ScreenPoint {
    public float x;
    public float y;

    public ScreenPoint() {
    }

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(ScreenPoint other) {
        this.x = other.x;
        this.y = other.y;
    }
}
