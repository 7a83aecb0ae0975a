/*
 * Base for a buffered source of known length; close quietly closes whatever getResource returns.
 */
package unnamed;

import java.io.Closeable;

import okio.BufferedSource;

public abstract class CloseableResource implements Closeable {
    public abstract BufferedSource getResource();
    public abstract long getLength();

    @Override
    public final void close() {
        IoUtil.closeQuietly(getResource());
    }
}
