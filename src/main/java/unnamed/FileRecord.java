/*
 * Pairs a file with mutable start and end offsets, both zero until set.
 */
package unnamed;

import java.io.File;

public final class FileRecord {
    public final File file;
    public int startOffset;
    public long endOffset;

    public FileRecord(File file) {
        this.file = file;
    }
}
