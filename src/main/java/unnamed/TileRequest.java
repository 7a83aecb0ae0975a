package unnamed;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;

/**
 * A request for one tile (x, y, zoom) of a layer. key identifies the tile in the caches and
 * queues, fileName is its path below a cache directory.
 */
public final class TileRequest {
    public final TiledMapLayer layer;
    public final long x;
    public final long y;
    public final int zoom;
    public final String key;
    public final String fileName;
    // Requests are paused and resumed by tag; by default all requests of a layer share it.
    public Object tag;
    public Object target;
    public boolean retryPending;

    public TileRequest(TiledMapLayer layer, long x, long y, int zoom) {
        this.layer = layer;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.key = layer.getTileHash(x, y, zoom);
        this.fileName = layer.getLocalName(x, y, zoom);
        this.tag = layer;
    }

    public Object getTarget() {
        return this.target;
    }

    /**
     * The URL the tile is downloaded from, null when the layer has none for it.
     */
    public String getUrl() {
        return this.layer.getTileURLString(this.x, this.y, this.zoom);
    }

    public File getCacheFile(File cacheDir) {
        return new File(cacheDir, this.fileName);
    }
}
