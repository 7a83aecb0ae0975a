package unnamed;

import android.graphics.Matrix;

/**
 * A tile wanted in the current frame: column, row, zoom level and the matrix that places it on the
 * screen. TiledLayerCache takes these from a pool and sets them anew each frame, so a key is
 * compared by identity.
 */
public final class TileKey {
    public long tileX;
    public long tileY;
    public int zoom;
    public final Matrix matrix = new Matrix();
}
