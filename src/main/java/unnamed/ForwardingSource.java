/*
 * Base DataSource that forwards reads, timeout and close to a wrapped source. Subclasses may
 * override read or close to step in.
 */
package unnamed;

import java.io.IOException;

abstract class DelegatingSource implements DataSource {
    public final DataSource delegate;

    public DelegatingSource(DataSource delegate) {
        // A null delegate is rejected at construction with a NullPointerException.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public long read(DataBuffer sink, long length) {
        // A null sink fails here, before the delegate is called.
        sink.getClass();
        return this.delegate.read(sink, length);
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
