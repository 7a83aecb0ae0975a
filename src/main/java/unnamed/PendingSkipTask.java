/*
 * A queued task that discards count bytes from the source and resets the stream with that id,
 * passing code 9. It then drops the id from the connection's pushed streams while holding the
 * connection's lock. It returns -1 on every path. If skipping or resetting throws, the id is left
 * in pushedStreams.
 */
package unnamed;

import java.io.IOException;

public final class PendingSkipTask extends QueuedTask {
    public final ByteSource source;
    public final StreamConnection owner;
    public final int count;
    public final int id;

    public PendingSkipTask(String name, StreamConnection connection, int id, ByteSource source, int count, boolean period) {
        super(name, true);
        this.owner = connection;
        this.id = id;
        this.source = source;
        this.count = count;
    }

    @Override
    public long runOnce() {
        try {
            this.source.skip(this.count);
            this.owner.frameWriter.resetStream(this.id, 9);
            synchronized (this.owner) {
                this.owner.pushedStreams.remove(this.id);
            }
            return -1L;
        } catch (IOException e) {
            return -1L;
        }
    }
}
