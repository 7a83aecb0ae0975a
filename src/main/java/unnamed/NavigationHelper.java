package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Settings of a tile provider: the view's context, how many tiles it shows (the memory cache
 * size), the tile root, the cache directory and who receives the tile events.
 */
public final class NavigationHelper {
    public final Context context;
    public final int memorySize;
    public final File diskCacheDir;
    public final File tempDir;
    public final TileEventSource eventSource;

    public NavigationHelper(Context context, int memorySize, File diskCacheDir, File tempDir, TileEventSource eventSource) {
        this.context = context;
        this.memorySize = memorySize;
        this.diskCacheDir = diskCacheDir;
        this.tempDir = tempDir;
        this.eventSource = eventSource;
    }

    public final int getCacheSize() {
        return this.memorySize;
    }
}
