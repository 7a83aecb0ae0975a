package unnamed;

import java.util.Map;

/**
 * Second-level store that ThrottledDispatcher's size-bounded cache hands entries to: those too large
 * for it, and those it evicts or replaces (SnapshotCache.entryRemoved).
 */
public interface SnapshotStore {
    void store(Object key, Object image, Map extras, long size);
}
