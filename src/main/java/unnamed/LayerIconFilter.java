/*
 * Accepts only file names starting with "layer_icon_", compared case-sensitively, when listing a
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.text.StringsKt;

public final class LayerIconFilter implements FilenameFilter {
    public final boolean accept(File dir, String filename) {
        return StringsKt.startsWith(filename, "layer_icon_", false);
    }
}
