package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The pass an overlay is drawn in: MapView for overlays drawn with the map (moved by the tile
 * matrix), Spot for overlays drawn on top of the view. An instance also places a label beside a
 * point of a line: direction codes are 2 above, 8 below, 4 right and 16 left of the origin.
 */
public final class MapViewport2 {
    public static final MapViewport2 MapView = new MapViewport2();
    public static final MapViewport2 Spot = new MapViewport2();

    /** The label sides in the order they are tried when the legs of a line take some. */
    public static final List<Integer> DIRECTIONS = Arrays.asList(8, 2, 4, 16);

    public final Vector2 origin = new Vector2();

    /**
     * The side a screen vector points to (screen y grows downward).
     */
    public static int direction(Vector2 v) {
        if (Math.abs(v.x) > Math.abs(v.y)) {
            return v.x > 0.0d ? 4 : 16;
        }
        return v.y < 0.0d ? 2 : 8;
    }
}
