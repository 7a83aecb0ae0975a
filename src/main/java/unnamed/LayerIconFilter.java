package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class LayerIconFilter implements FilenameFilter {
    /**
     * Accepts only names starting with "layer_icon_"; the directory is ignored.
     */
    public final boolean accept(File dir, String filename) {
        return StringUtils2.startsWith(filename, "layer_icon_", false);
    }
}
