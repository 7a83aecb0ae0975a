package unnamed;

/**
 * Where a bubble is drawn: the screen point and the side of it the bubble stands on.
 */
public final class BubbleAnchor {
    public AnchorPosition side = AnchorPosition.CENTER;
    public float x;
    public float y;
}
