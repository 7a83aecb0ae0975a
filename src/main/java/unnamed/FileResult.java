package unnamed;

import java.io.File;

/**
 * Either a success with file and name set, or a failure with only the error set; check success
 * first.
 */
public final class FileResult {
    public final boolean success;
    public final File file;
    public final String name;
    public final Exception error;

    public FileResult(File file, String name) {
        this.success = true;
        this.error = null;
        this.file = file;
        this.name = name;
    }

    public FileResult(Exception error) {
        this.success = false;
        this.error = error;
        this.file = null;
        this.name = null;
    }
}
