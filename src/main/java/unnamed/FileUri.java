/*
 * Wraps a FileWrapper as a value object. equals delegates to FileWrapper.equals, hashCode uses
 * only the wrapped path's hash, and toString embeds the wrapper's own string form.
 */
package unnamed;

public final class FileUri {
    public final FileWrapper uri;

    public FileUri(FileWrapper uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileUri) {
                return this.uri.equals(((FileUri) other).uri);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.uri.path.hashCode();
    }

    @Override
    public final String toString() {
        return "FileUri(path=" + this.uri + ")";
    }
}
