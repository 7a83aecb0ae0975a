/*
 * Counts files seen during a tree walk. Each onFile call adds one to count.
 */
package unnamed;

import java.io.File;

public final class FileCounter extends FileTreeVisitor {

    public int count;

    @Override
    public final void onFile(File file) {
        this.count++;
    }
}
