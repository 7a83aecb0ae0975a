/*
 * Hands out a file path and a lazily opened stream on a file store until it is closed. getSource
 * and getSink check the closed flag under one shared lock, and close takes the same lock. close
 * releases the stream and the optional extra resource, in that order.
 */
package unnamed;

public final class ManagedFileSource implements SourceHandle {
    public final FileWrapper path;
    public final FileStore fileSystem;
    public final String name;
    public final AutoCloseable resource;
    public boolean closed;
    public ReadableStream source;
    public final Object lock = new Object();

    public ManagedFileSource(FileWrapper path, FileStore fileSystem, String name, AutoCloseable autoCloseable) {
        super();
        this.path = path;
        this.fileSystem = fileSystem;
        this.name = name;
        resource = autoCloseable;
    }

    @Override
    public FileWrapper getSource() {
        synchronized (lock) {
            if (closed) throw new IllegalStateException("closed");
            return path;
        }
    }

    @Override
    public ClassUtil getMetadata() {
        return null;
    }

    @Override
    public BufferedInput getSink() {
        synchronized (lock) {
            if (closed) throw new IllegalStateException("closed");

            // The stream is opened on the first getSink call, and that same instance is returned
            // on every later call.
            if (source != null) {
                return source;
            }
            return source = new ReadableStream(fileSystem.openSource(path));
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            // The flag is set first, so even if closing throws, later getSource and getSink calls
            // fail with IllegalStateException.
            closed = true;
            if (source != null) {
                try {
                    source.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                }
            }
            if (resource != null) {
                try {
                    // The extra resource follows the same rule: a runtime exception is rethrown
                    // and checked ones are ignored.
                    StringFormatter.closeResource(resource);
                } catch (RuntimeException e3) {
                    throw e3;
                } catch (Exception e4) {
                }
            }
        }
    }

    @Override
    public FileStore getFileSystem() {
        return fileSystem;
    }
}
