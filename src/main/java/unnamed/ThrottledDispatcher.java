package unnamed;

import com.miberen.mapapp.wizard.GeoImportAnalyzeTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.functions.Function0;

/**
 * Each constructor stores different types in target and delegate. Each method casts them to its
 * own types, so call only the methods that fit the constructor used.
 */
public final class ThrottledDispatcher implements GeoElementListener {
    public long time;
    public final Object delegate;
    public final Object target;

    public ThrottledDispatcher(long time, SnapshotStore delegate) {
        this.time = time;
        this.delegate = delegate;
        this.target = new SnapshotCache(this, time);
    }

    @Override
    public void onElement(GeoElementType type) {
        ImportProgress progress = (ImportProgress) this.delegate;
        GeoImportAnalyzeTask geoImportAnalyzeTask = (GeoImportAnalyzeTask) this.target;
        int importType = geoImportAnalyzeTask.taskCode;
        // Counts only elements that fit the import type: 2 takes waypoints, 1 takes track segments
        // or tracks, 4 takes routes or tracks. Everything else is ignored.
        if (importType != 2 || type != GeoElementType.Waypoint) {
            if (!(importType == 1 && (type == GeoElementType.Tracksegment || type == GeoElementType.Track)) && !(importType == 4 && (type == GeoElementType.Route || type == GeoElementType.Track))) {
                return;
            }
        }
        progress.progress++;
        long currentTimeMillis = System.currentTimeMillis();
        // report progress at most every 500 ms
        if (currentTimeMillis - this.time > 500L) {
            GeoImportAnalyzeTask.dispatchProgress(geoImportAnalyzeTask, progress);
            // The time is reset only after a report, so suppressed elements still reach the next
            // report through the count.
            this.time = currentTimeMillis;
        }
    }

    public void dispatch(long value) {
        Iterator iterator = ((ArrayList) this.target).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ((MapLayer) next).update(value);
        }
    }

    public void updateAll(MapView mapView) {
        // time ends as the newest lastModified over all layers and never goes below its previous
        // value.
        for (MapLayer layer : (ArrayList<MapLayer>) this.target) {
            layer.prepare(mapView);
            this.time = Math.max(this.time, layer.lastModified);
        }
    }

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

    public ThrottledDispatcher(Function0 delegate) {
        this.delegate = delegate;
        this.target = new ArrayList<>();
    }

    public ThrottledDispatcher(GeoImportAnalyzeTask target) {
        this.target = target;
        this.delegate = new ImportProgress();
    }
}
