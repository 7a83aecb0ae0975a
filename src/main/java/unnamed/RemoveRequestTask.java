/*
 * Task that resets a stream: it writes a reset frame with code 9 for id through the owner's
 * frameWriter, then drops id from the owner's pendingStreamIds. The two constructors differ only
 * in kind, and both kinds run the same steps. compute returns -1 in every case.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class RemoveRequestTask extends Task2 {
    public final int kind;
    public final StreamConnection owner;
    public final int id;
    public final List pending;

    public RemoveRequestTask(String str, StreamConnection owner, int id, List list, boolean z) {
        super(str, true);
        this.kind = 0;

        this.owner = owner;
        this.id = id;
        this.pending = list;
    }

    public RemoveRequestTask(String string, StreamConnection owner, int id, List list) {
        super(string, true);
        this.kind = 1;

        this.owner = owner;
        this.id = id;
        this.pending = list;
    }

    @Override
    public final long compute() {
        switch (this.kind) {
            case 0: {
                // A null observer throws NullPointerException before any frame is written.
                this.owner.observer.getClass();
                try {
                    // keeps the IOException catch below compilable
                    if (false) {
                        throw (IOException) null;
                    }
                    // The write comes first; if it throws IOException, the catch swallows it and
                    // id stays in pendingStreamIds.
                    this.owner.frameWriter.writeReset(this.id, 9);
                    // Removal holds the owner's monitor, so it is serialized with other code that
                    // locks the same connection.
                    synchronized (this.owner) {
                        this.owner.pendingStreamIds.remove(this.id);
                    }
                } catch (IOException e) {}
                return -1L;
            }
            default: {
                this.owner.observer.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.owner.frameWriter.writeReset(this.id, 9);
                    synchronized (this.owner) {
                        this.owner.pendingStreamIds.remove(this.id);
                    }
                } catch (IOException e) {}
                return -1L;
            }
        }
    }
}
