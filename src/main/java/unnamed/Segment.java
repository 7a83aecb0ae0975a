/*
 * Node of a circular doubly linked list of byte buffers. The readable bytes of data run from pos
 * up to limit. owner marks a segment that allocated its own 8192-byte array and may be written
 * into, and shared marks an array that another segment also sees. push and removeFromQueue keep
 * the ring linked, sharedCopy makes a second view of the same bytes, and writeTo moves bytes into
 * another segment.
 */
package unnamed;

public final class Segment {

    public final byte[] data;

    public int pos;

    public int limit;

    public boolean shared;

    public final boolean owner;

    public Segment next;

    public Segment prev;

    public Segment() {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    public final Segment removeFromQueue() {
        // A segment whose next is itself is the only one in the ring, so null is returned.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    public final void push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
    }

    public final Segment sharedCopy() {
        shared = true;
        // The copy is not owner, so writeTo rejects it as a sink. The source is flagged shared, so
        // it will not be compacted in place.
        return new Segment(data, pos, limit, true);
    }

    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            ThrowHelpers.raise("only owner can write");
            return;
        }
        // When the bytes do not fit after limit, the sink is compacted to offset 0 if it is not
        // shared and the total still fits. E.g. pos 8000, limit 8100, byteCount 500: 8600 exceeds
        // 8192, but 100 plus 500 fits, so the 100 bytes move to the front and limit becomes 100.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) {
                ErrorReporter.fail();
                return;
            }
            if ((sink.limit + byteCount) - sink.pos > 8192) {
                ErrorReporter.fail();
                return;
            } else {
                // compact the sink's bytes to the start of its buffer
                ArrayUtils2.copyRange(sink.data, 0, sink.data, sink.pos, sink.limit);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }
        }
        ArrayUtils2.copyRange(this.data, sink.limit, sink.data, pos, pos + byteCount);
        // The sink gains byteCount readable bytes and this segment's read position advances by the
        // same amount.
        sink.limit += byteCount;
        pos += byteCount;
    }
}
