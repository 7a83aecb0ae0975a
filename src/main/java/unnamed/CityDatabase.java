package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The place names for the offline search: the cities.db asset, copied into the app's databases on
 * first use and opened read-only through DatabaseHelper.
 */
public final class CityDatabase {
    public static final SingletonHolder<CityDatabase, Context> instanceHolder;

    public final SQLiteDatabase database;

    static {
        SingletonHolder<CityDatabase, Context> holder = new SingletonHolder<>();
        holder.creator = CityDatabase::new;
        instanceHolder = holder;
    }

    public CityDatabase(Context context) {
        if (!context.getDatabasePath("cities.db").exists()) {
            try {
                installDatabase(context);
            } catch (IOException e) {
                // Without the asset the database opens empty.
                context.getDatabasePath("cities.db").delete();
            }
        }
        this.database = new DatabaseHelper(this, context).getReadableDatabase();
    }

    /**
     * Copies the cities.db asset over the database file.
     */
    public static void installDatabase(Context context) throws IOException {
        File target = context.getDatabasePath("cities.db");
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("cities.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
