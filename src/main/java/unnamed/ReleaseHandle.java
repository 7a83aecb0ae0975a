/*
 * Ties one reference on a cache entry to a closeable handle. Closing decrements the entry's count
 * under the owning cache's lock, and the closed flag turns repeated close calls on the same handle
 * into no-ops.
 */
package unnamed;

public final class ReleaseHandle implements AutoCloseable {
    public final EntryCache owner;
    public final CacheEntry entry;
    public boolean closed;

    public ReleaseHandle(EntryCache owner, CacheEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    // Drops one reference; the entry is removed once the last reference goes and removal is pending.
    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        EntryCache owner = this.owner;
        // Holding owner.lock makes the decrement and the removal check a single step for any other
        // code that locks it.
        synchronized (owner.lock) {
            CacheEntry entry = this.entry;
            int count = entry.refCount;
            int remaining = count - 1;
            entry.refCount = remaining;
            if (remaining == 0 && entry.removalPending) {
                owner.removeEntry(entry);
            }
        }
    }
}
