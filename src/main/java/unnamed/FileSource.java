/*
 * Interface for objects that can supply a backing java.io.File.
 */
package unnamed;

import java.io.File;

public interface FileSource {
    File getFile();
}
