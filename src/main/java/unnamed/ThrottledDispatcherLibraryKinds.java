package unnamed;

/**
 * The code of {@link ThrottledDispatcher} that the build's ThrottledDispatcher no longer has,
 * moved here unchanged from the first commit's ThrottledDispatcher: R8 merged a library memory
 * cache with it under one name, and the build keeps only its app branches. It holds one
 * constructor and the method putEntry. Each block keeps its first-commit lines and order; the
 * comment before it names the first-commit line and the members it stood in. Nothing of the app
 * builds them, so this file stays out of the build.
 */
final class ThrottledDispatcherLibraryKinds {

    // ThrottledDispatcher line 18, in: public final class ThrottledDispatcher
    public ThrottledDispatcher(long time, SnapshotStore delegate) {
        this.time = time;
        this.delegate = delegate;
        this.target = new SnapshotCache(this, time);
    }

    // ThrottledDispatcher line 64, in: public final class ThrottledDispatcher
    public void putEntry(LayerKey key, BoundsHolder boundsHolder, Map map, long entrySize) {
        SnapshotCache cache = (SnapshotCache) this.target;
        long maxSize = cache.maxSize;
        Map entries = cache.entries;
        // An entry exactly as large as maxSize is still cached.
        if (entrySize <= maxSize) {
            LayerSnapshot layerSnapshot = new LayerSnapshot(boundsHolder, map, entrySize);
            Object previous = entries.put(key, layerSnapshot);
            long size = cache.size();
            // The new entry's size is added first. A replaced entry's size is subtracted after,
            // and the trim runs only once the total is settled.
            cache.currentSize = cache.sizeOf(key, layerSnapshot) + size;
            if (previous != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, previous);
                cache.entryRemoved(key, previous, layerSnapshot);
            }
            cache.trimToSize(cache.maxSize);
            return;
        }
        // entries larger than the cache are handed to the backing store
        Object removed = entries.remove(key);
        if (removed != null) {
            cache.currentSize = cache.size() - cache.sizeOf(key, removed);
            cache.entryRemoved(key, removed, null);
        }
        ((SnapshotStore) this.delegate).store(key, boundsHolder, map, entrySize);
    }
}
