package unnamed;

import java.io.File;

/**
 * A map renderer: renders the tile x/y/zoom into a file.
 */
public abstract class TileProviderBase implements FileCheckCallback {

    /**
     * The file a tile is written to before it is renamed to destFile.
     */
    public static File tempFileFor(File destFile) {
        return new File(destFile.getParentFile(), destFile.getName() + ".tmp");
    }

    public abstract boolean createTile(long x, long y, int zoom, File destFile);

    @Override
    public final boolean check(long x, long y, int zoom, File destFile) {
        return createTile(x, y, zoom, destFile);
    }
}
