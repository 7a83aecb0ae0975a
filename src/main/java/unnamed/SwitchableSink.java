/*
 * Writes a buffer's bytes onward in one of two ways chosen by kind. Kind 0 forwards to an inner
 * SwitchableSink in chunks, bracketing every write, flush and close with calls to the qw3 held as
 * target, so that a true result from its i() turns the outcome into the exception from k. Any
 * other kind copies segment by segment into an OutputStream, calling f() on the db4 held as source
 * before each copy.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class SwitchableSink implements mu3 {
    /**
     * Kind 0: target is a qw3 and source a SwitchableSink; any other kind: target is an
     * OutputStream and source a db4, despite the constructor's parameter names.
     */
    public final int kind;
    public final Object target;
    public final Object source;

    public SwitchableSink(int kind, Object outerTimeout, Object innerSink) {
        this.kind = kind;
        this.target = outerTimeout;
        this.source = innerSink;
    }

    @Override
    public final void A(dx sourceBuffer, long byteCount) {
        try {
            int i = this.kind;
            Object obj = this.source;
            Object obj2 = this.target;
            switch (i) {
                case 0: {
                    pm2.i(sourceBuffer.b_2, 0L, byteCount);
                    long bytesRemaining = byteCount;
                    while (true) {
                        long chunkSize = 0L;
                        if (bytesRemaining <= 0) {
                            return;
                        }
                        // The scan restarts at sourceBuffer.a on every pass, so it relies on
                        // innerSink.A having removed the bytes of the previous chunk.
                        lp3 lastSegment = sourceBuffer.a;
                        // Collect whole segments until at least 64 KiB or everything that is left
                        while (true) {
                            // Sums c - b of whole segments, following f, until the total reaches
                            // 65536 or covers bytesRemaining. With 100000 bytes in 8192-byte
                            // segments, the first chunk is 65536 (eight segments); the next pass
                            // sees 34464, reaches 40960 after five segments and clamps to 34464.
                            if (chunkSize >= 65536) {
                                break;
                            }
                            chunkSize += (long) (lastSegment.c - lastSegment.b);
                            if (chunkSize < bytesRemaining) {
                                lastSegment = lastSegment.f;
                                continue;
                            }
                            chunkSize = bytesRemaining;
                            break;
                        }
                        qw3 outerTimeout = (qw3) obj2;
                        SwitchableSink innerSink = (SwitchableSink) obj;
                        // h() runs before the inner write and i() after it on every path; an
                        // IOException is swapped for k(e) when i() returns true.
                        outerTimeout.h();
                        try {
                            try {
                                innerSink.A(sourceBuffer, chunkSize);
                            } catch (Exception e) {
                                if (e instanceof IOException) {
                                    throw outerTimeout.i() ? outerTimeout.k((IOException) e) : e;
                                }
                                throw e;
                            }
                        } catch (Throwable e) {
                            outerTimeout.i();
                            throw e;
                        }
                        // A write that succeeded still fails with k(null) when i() returns true.
                        if (outerTimeout.i()) {
                            throw outerTimeout.k(null);
                        }
                        bytesRemaining -= chunkSize;
                    }
                }
                default: {
                    pm2.i(sourceBuffer.b_2, 0L, byteCount);
                    long remainingBytes = byteCount;
                    while (remainingBytes > 0L) {
                        db4 timeout = (db4) obj;
                        // Called once per segment copied, before the write.
                        timeout.f();
                        lp3 segment = sourceBuffer.a;
                        // At most one segment per pass: with 10000 bytes requested and 8192
                        // readable in the head, 8192 are written now and 1808 on the next pass.
                        int min = (int) Math.min(remainingBytes, segment.c - segment.b);
                        ((OutputStream) obj2).write(segment.a, segment.b, min);
                        int newPos = segment.b + min;
                        segment.b = newPos;
                        long written = (long) min;
                        remainingBytes -= written;
                        // sourceBuffer.b_2 falls by exactly the bytes written, matching the amount
                        // removed from the segment.
                        sourceBuffer.b_2 -= written;
                        // A drained segment is unlinked: the head moves to segment.a() and the old
                        // segment goes to op3.a.
                        if (newPos == segment.c) {
                            sourceBuffer.a = segment.a();
                            op3.a(segment);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final db4 a() {
        // Kind 0 answers its qw3, other kinds their db4.
        switch (this.kind) {
            case 0:
                return (qw3) this.target;
            default:
                return (db4) this.source;
        }
    }

    @Override
    public final void close() {
        try {
            int i = this.kind;
            Object obj = this.target;
            switch (i) {
                case 0: {
                    qw3 outerTimeout = (qw3) obj;
                    SwitchableSink innerSink = (SwitchableSink) this.source;
                    // close and flush use the same h()/i()/k bracket as the chunked write, without
                    // chunking.
                    outerTimeout.h();
                    try {
                        try {
                            innerSink.close();
                        } catch (Exception e) {
                            if (e instanceof IOException) {
                                throw outerTimeout.i() ? outerTimeout.k((IOException) e) : e;
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        outerTimeout.i();
                        throw e;
                    }
                    if (outerTimeout.i()) {
                        throw outerTimeout.k(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) obj).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            int i = this.kind;
            Object obj = this.target;
            switch (i) {
                case 0: {
                    qw3 outerTimeout = (qw3) obj;
                    SwitchableSink innerSink = (SwitchableSink) this.source;
                    outerTimeout.h();
                    try {
                        try {
                            innerSink.flush();
                        } catch (Exception e) {
                            if (e instanceof IOException) {
                                throw outerTimeout.i() ? outerTimeout.k((IOException) e) : e;
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        outerTimeout.i();
                        throw e;
                    }
                    if (outerTimeout.i()) {
                        throw outerTimeout.k(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) obj).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((SwitchableSink) this.source) + ")";
            default:
                return "sink(" + ((OutputStream) this.target) + ')';
        }
    }

    // Rethrows checked exceptions that the interface methods do not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
