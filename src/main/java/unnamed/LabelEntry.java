package unnamed;

/**
 * A label and the screen point it is drawn at.
 */
public final class LabelEntry {
    public final float x;
    public final float y;
    public final TextLabel label;

    public LabelEntry(ScreenPoint point, TextLabel label) {
        this.x = point.x;
        this.y = point.y;
        this.label = label;
    }
}
