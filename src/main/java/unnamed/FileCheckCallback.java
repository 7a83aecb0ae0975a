/*
 * Receives download sizes, progress percentage and file, and returns a boolean check result.
 */
package unnamed;

import java.io.File;

public interface FileCheckCallback {
    boolean check(long totalDownloadSize, long currentDownloaded, int overallProgressPercent, File downloadedFile);
}
