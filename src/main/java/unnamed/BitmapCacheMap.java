package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of {@link CachedBitmap}s that keeps at most maxEntries, dropping the least recently used.
 */
public final class BitmapCacheMap extends LinkedHashMap<String, CachedBitmap> {
    private final int maxEntries;

    public BitmapCacheMap(int maxEntries) {
        super(16, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, CachedBitmap> eldest) {
        return size() > this.maxEntries;
    }
}
