/*
 * Produces a File for a given export format, name and id array.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public interface FormatExporter {
    File createFile(Context context, ExportFormat format, File file, String name, long[] ids);
}
