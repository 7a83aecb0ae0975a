package unnamed;

import java.io.File;

/**
 * Called for each file found while walking a directory (see DialogUtils.forEachFile).
 */
public interface FileDeletionCallback {
    void deleteMatchingFile(File file);
}
