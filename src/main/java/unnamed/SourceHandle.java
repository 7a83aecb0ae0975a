/*
 * Closeable handle that bundles metadata, a file system, a source and a sink.
 */
package unnamed;

public interface SourceHandle extends AutoCloseable {
    DistanceMetric getMetadata();

    FileSystemRef getFileSystem();

    FileWrapper getSource();

    SourceBuffer getSink();
}
