package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A store of items in one SQLite database that can write a selection of its items to a file.
 */
public interface ShapeRepository {
    SQLiteDatabase getDatabase();

    File createFile(Context context, ExportFormat format, File outputDir, String baseName, long[] itemIds);

    /**
     * The shared shape store of the application.
     */
    static ShapeDatabase getInstance(Context context) {
        return ShapeDatabase.instanceHolder.getInstance(context);
    }
}
