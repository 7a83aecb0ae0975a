/*
 * Holds the outcome of a file operation. The file and no-argument constructors mark success with a
 * null error, and the exception constructor marks failure with a null file and name. file, error,
 * uri and shareLink stay assignable afterwards.
 */
package unnamed;

import java.io.File;

public final class FileResult {
    public final boolean success;
    public File file;
    public final String name;
    public Exception error;
    public android.net.Uri uri;
    public String shareLink;

    public FileResult() {
        this(null, null);
    }

    public FileResult(File file) {
        this(file, null);
    }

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
