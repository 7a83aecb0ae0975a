/*
 * File filter whose test is picked by mode: 0 accepts names beginning with thumb_map_
 * (case-sensitive), 1 accepts directories, and any other value accepts everything that is not a
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class MapFileFilter implements FileFilter {
    public final int mode;

    public MapFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        boolean result;
        switch (mode) {
            case 0:
                // A null file yields false in mode 0.
                String fileName = file != null ? file.getName() : null;
                result = fileName != null && StringsKt.startsWith(fileName, "thumb_map_", false);
                break;
            case 1:
                result = file.isDirectory();
                break;
            default:
                result = !file.isDirectory();
                break;
        }
        return result;
    }
}
