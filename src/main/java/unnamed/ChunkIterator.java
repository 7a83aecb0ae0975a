/*
 * Yields a fixed number of values read block by block. The constructor takes the first block from
 * a reader over the chunk descriptor. next() opens a cursor on the following block whenever the
 * current cursor is used up, and counts down remaining.
 */
package unnamed;

import java.util.Iterator;

public final class ChunkIterator implements Iterator {
    public final BlockReader source;
    public int remaining;
    public BlockCursor current;

    public ChunkIterator(BlockSpec chunkDescriptor) {
        this.source = new BlockReader(chunkDescriptor);
        // The first block is read eagerly, even when the descriptor's count is zero.
        Block b = this.source.next();
        this.current = new BlockCursor(b);
        this.remaining = chunkDescriptor.count;
    }

    @Override
    public final boolean hasNext() {
        // Only the count decides this, not the reader, so callers get exactly count values.
        return this.remaining > 0;
    }

    @Override
    public final Object next() {
        if (!this.current.hasNext()) {
            Block b = this.source.next();
            this.current = new BlockCursor(b);
        }
        this.remaining--;
        return this.current.nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
