/*
 * Adapts a ReleaseHandle to AutoCloseable so it can sit in a try-with-resources block, with close
 * forwarding to the handle.
 */
package unnamed;

public final class CloseableHandle implements AutoCloseable {
    public final ReleaseHandle $resource;

    public CloseableHandle(ReleaseHandle releaseHandle) {
        this.$resource = releaseHandle;
    }

    @Override
    public final void close() {
        this.$resource.close();
    }
}
