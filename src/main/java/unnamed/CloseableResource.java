package unnamed;

import java.io.Closeable;

public abstract class CloseableResource implements Closeable {
    public abstract BufferedSource getResource();
    public abstract long getLength();

    @Override
    public final void close() {
        IoUtil.closeQuietly(getResource());
    }
}
