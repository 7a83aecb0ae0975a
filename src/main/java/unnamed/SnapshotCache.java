package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map of LayerSnapshots bounded by the sum of their sizes. ThrottledDispatcher
 * puts the entries and keeps currentSize; an evicted or replaced entry goes to the owner's
 * SnapshotStore.
 */
public final class SnapshotCache {
    public final ThrottledDispatcher owner;
    public final long maxSize;
    public final Map entries = new LinkedHashMap(0, 0.75f, true);
    public long currentSize;

    public SnapshotCache(ThrottledDispatcher owner, long maxSize) {
        this.owner = owner;
        this.maxSize = maxSize;
    }

    public long size() {
        return currentSize;
    }

    public long sizeOf(Object key, Object value) {
        return ((LayerSnapshot) value).timestamp;
    }

    public void entryRemoved(Object key, Object oldValue, Object newValue) {
        LayerSnapshot snapshot = (LayerSnapshot) oldValue;
        ((SnapshotStore) owner.delegate).store(key, snapshot.layer, snapshot.extras, snapshot.timestamp);
    }

    public void trimToSize(long size) {
        Iterator<Map.Entry> iterator = entries.entrySet().iterator();
        while (currentSize > size && iterator.hasNext()) {
            Map.Entry eldest = iterator.next();
            iterator.remove();
            currentSize -= sizeOf(eldest.getKey(), eldest.getValue());
            entryRemoved(eldest.getKey(), eldest.getValue(), null);
        }
    }
}
