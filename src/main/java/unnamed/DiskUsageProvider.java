/*
 * Keeps measurement records in a local SQLite table and turns them back into objects.
 * toContentValues flattens an item, packing its point list into one text column, and query parses
 * rows back, splitting that text into points. getInstance hands the Context to holder, whose
 * creator is this class's constructor. Every other method goes through the one writable database
 * opened in that constructor. insert and updateName write the new id or name onto the item passed
 * in as well as into the table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The stored measurements (measurements.db, table measurements): points are stored as text,
 * "lat,lon" pairs separated by ';'.
 */
public final class DiskUsageProvider {
    public static final SingletonHolder<DiskUsageProvider, Context> holder = new SingletonHolder<>();

    static {
        // The creator is set in the static initializer, so it is in place before any getInstance
        // call reaches the holder.
        holder.creator = DiskUsageProvider::new;
    }

    public final SQLiteDatabase db;

    public DiskUsageProvider(Context context) {
        // The application context stops the helper from holding on to an activity. The database is
        // opened once here, and the table is created on first use at schema version 1.
        db = new SQLiteOpenHelper(context.getApplicationContext(), "measurements.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE measurements (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, type INTEGER, points TEXT, cLat REAL, cLon REAL, zoom INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static DiskUsageProvider getInstance(Context context) {
        return holder.getInstance(context);
    }

    public long size() {
        return DatabaseUtils.queryNumEntries(db, "measurements");
    }

    public ContentValues toContentValues(MeasurementItem item) {
        ContentValues cv = new ContentValues();
        cv.put("name", item.name);
        cv.put("type", item.type);
        StringBuilder sb = new StringBuilder();
        for (AGeoPoint p : item.points) {
            // The separator goes before every point except the first. Points (1.5, 2.0) and (3.0,
            // 4.0) become "1.5,2.0;3.0,4.0", and an empty list becomes an empty string.
            if (sb.length() > 0) sb.append(';');
            sb.append(p.latitude).append(',').append(p.longitude);
        }
        cv.put("points", sb.toString());
        cv.put("cLat", item.centerLat);
        cv.put("cLon", item.centerLon);
        cv.put("zoom", item.zoom);
        return cv;
    }

    public ArrayList<MeasurementItem> query(String selection, String[] selectionArgs) {
        ArrayList<MeasurementItem> list = new ArrayList<>();
        // Rows come back sorted by the autoincrement _id, so the list follows insertion order.
        try (Cursor c = db.query("measurements", null, selection, selectionArgs, null, null, "_id")) {
            while (c.moveToNext()) {
                MeasurementItem item = new MeasurementItem(c.getString(c.getColumnIndexOrThrow("name")), c.getLong(c.getColumnIndexOrThrow("_id")));
                item.type = c.getInt(c.getColumnIndexOrThrow("type"));
                String points = c.getString(c.getColumnIndexOrThrow("points"));
                // A null or empty points column gives an item with no points. Otherwise each pair
                // is split on ',' and read as latitude then longitude, matching the order
                // toContentValues writes.
                if (points != null && !points.isEmpty()) {
                    for (String pair : points.split(";")) {
                        String[] ll = pair.split(",");
                        item.points.add(new AGeoPoint(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
                    }
                }
                item.centerLat = c.getDouble(c.getColumnIndexOrThrow("cLat"));
                item.centerLon = c.getDouble(c.getColumnIndexOrThrow("cLon"));
                item.zoom = c.getInt(c.getColumnIndexOrThrow("zoom"));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The flow emits one snapshot of all rows, taken when this method is called. Later inserts or
     * renames do not reach its collectors, and the context argument is not used.
     */
    public Flow<ArrayList<MeasurementItem>> measurementsFlow(Context context) {
        return FlowKt.flowOf(query(null, null));
    }

    public MeasurementItem getMeasurement(long id) {
        // The lookup is by primary key, so at most one row matches. An unknown id returns null.
        ArrayList<MeasurementItem> list = query("_id=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public long insert(MeasurementItem item) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. That value is stored on
        // the item as well as returned.
        item.id = db.insert("measurements", null, toContentValues(item));
        return item.id;
    }

    public void updateName(MeasurementItem item, String name) {
        item.name = name;
        // Every column of the row is rewritten from the item's current fields, not only name,
        // matched by the item's id.
        db.update("measurements", toContentValues(item), "_id=?", new String[]{String.valueOf(item.id)});
    }
}
