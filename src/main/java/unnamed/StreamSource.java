/*
 * Provides one Source with two modes, chosen by the constructor and kept in kind. In stream mode,
 * read checks a Timeout and then fills the sink buffer's tail segment straight from an
 * InputStream. In wrapper mode, each read and close of another StreamSource runs between enter and
 * exit of an AsyncTimeout, and a call that outlasts it becomes a timeout exception. The meaning of
 * delegate and secondary depends on kind, and every method casts them accordingly. Checked
 * exceptions are rethrown through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;
import kotlin.text.StringsKt;

/**
 * Source that either reads from an input stream (kind 1) or wraps another source
 * with an async timeout (kind 0).
 */
public final class StreamSource implements Source {
    /**
     * 1 selects stream mode and 0 selects the async-timeout wrapper; every switch sends any value
     * other than 0 down the stream path.
     */
    public final int kind;
    /**
     * Holds the InputStream in mode 1 and the AsyncTimeout in mode 0.
     */
    public final Object delegate;
    /**
     * Holds the Timeout in mode 1 and the wrapped StreamSource in mode 0.
     */
    public final Object secondary;

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.delegate;
                    StreamSource source = (StreamSource) this.secondary;
                    // enter arms the timeout before delegating; exit later reports whether it
                    // fired, which decides whether the result or failure is replaced by a timeout
                    // exception.
                    asyncTimeout.enter();
                    long result;
                    try {
                        try {
                            result = source.read(sink, byteCount);
                        } catch (Throwable e) {
                            if (e instanceof IOException) {
                                // An IOException is swapped for a timeout exception built from it
                                // when exit reports the timeout fired; otherwise it is rethrown
                                // unchanged.
                                throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException((IOException) e) : e;
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        // Non-IO failures also pass through exit before they propagate.
                        asyncTimeout.exit();
                        throw e;
                    }
                    // A read that returned normally but outlasted the timeout is still reported as
                    // a timeout, and its byte count is dropped.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return result;
                }
                default: {
                    long result = 0L;
                    // A request for zero bytes returns 0 without checking the timeout or touching
                    // the stream or buffer.
                    if (byteCount != 0L) {
                        if (byteCount >= 0L) {
                            try {
                                ((Timeout) this.secondary).throwIfReached();
                                Segment tail = sink.writableSegment(1);
                                // toRead is the smaller of byteCount and the tail's free space in
                                // an 8192-byte segment: with limit 8000 and byteCount 500 it is
                                // 192.
                                int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
                                int read = ((InputStream) this.delegate).read(tail.data, tail.limit, toRead);
                                // At end of stream, an empty tail segment is unlinked from the
                                // buffer and returned to the pool before -1 is reported.
                                if (read == -1) {
                                    if (tail.pos == tail.limit) {
                                        sink.head = tail.pop();
                                        SegmentPool.recycle(tail);
                                    }
                                    result = -1L;
                                } else {
                                    // A successful read advances both the segment limit and the
                                    // buffer's total size by the bytes read.
                                    tail.limit += read;
                                    result = read;
                                    sink.size = sink.size + result;
                                }
                            } catch (AssertionError e) {
                                Logger logger = IoLogging.logger;
                                if (e.getCause() != null) {
                                    String message = e.getMessage();
                                    if (message != null && StringsKt.contains(message, "getsockname failed", false)) {
                                        throw new IOException(e);
                                    }
                                }
                                throw e;
                            }
                        } else {
                            // A negative count is rejected with an illegal-argument error whose
                            // message ends with the count.
                            Preconditions.throwIllegalArgument(StringConcat.withPrefix(byteCount, "byteCount < 0: "));
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable t) {
            // read declares no checked exceptions, so IOException and timeout exceptions leave
            // through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Timeout timeout() {
        // Mode 0 exposes the AsyncTimeout it enters around calls; mode 1 exposes the Timeout
        // checked before each read.
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.delegate;
            default:
                return (Timeout) this.secondary;
        }
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.delegate;
                    StreamSource source = (StreamSource) this.secondary;
                    // Closing the wrapped source gets the same enter/exit timeout handling as
                    // read.
                    asyncTimeout.enter();
                    try {
                        try {
                            source.close();
                        } catch (Throwable e) {
                            if (e instanceof IOException) {
                                throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException((IOException) e) : e;
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                // Mode 1 closes the input stream directly, with no timeout check.
                default:
                    ((InputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + this.secondary + ")";
            default:
                return "source(" + this.delegate + ")";
        }
    }

    /**
     * Mode 1: reads come from input, and timeout is checked before each one.
     */
    public StreamSource(InputStream input, Timeout timeout) {
        this.kind = 1;
        this.delegate = input;
        this.secondary = timeout;
    }

    /**
     * Mode 0: reads and closes go to source, each wrapped by asyncTimeout.
     */
    public StreamSource(AsyncTimeout asyncTimeout, StreamSource source) {
        this.kind = 0;
        this.delegate = asyncTimeout;
        this.secondary = source;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
