/*
 * Holds a data object with an offset and length, and copies them into the a, b and c fields of a
 * new sr object.
 */
package unnamed;

import java.io.Serializable;

public final class DataChunk {
    public Serializable data;
    public int offset;
    public int length;

    public DataChunk() {
        this.data = new DataChunk[256];
        this.offset = 0;
        this.length = 0;
    }

    public DataChunk(int capacity) {
    }

    public sr toSnapshot() {
        sr snapshot = new sr();
        snapshot.a = this.offset;
        snapshot.b = this.length;
        // The data field must be a String or null here, otherwise the call throws
        // ClassCastException.
        snapshot.c = (String) this.data;
        return snapshot;
    }
}
